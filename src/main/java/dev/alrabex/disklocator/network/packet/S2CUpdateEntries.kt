/*
 * Carries a disk locator's entry list, mode and query from server to client. The codec serializes
 * the three fields in a fixed order. The handler moves the work onto the client thread and updates
 * the screen only if a GuiDiskLocator is open.
 */
package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.client.gui.GuiDiskLocator
import dev.alrabex.disklocator.data.CellEntry
import dev.alrabex.disklocator.data.LocatorMode
import net.minecraft.client.Minecraft
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Server → Client: sends the updated entry list together with the server's mode and query.
 */
class S2CUpdateEntries(
    val entries: List<CellEntry>    = emptyList(),
    val mode: LocatorMode           = LocatorMode.SEARCH,
    val query: String               = ""
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<S2CUpdateEntries> =
            CustomPacketPayload.Type(
                ResourceLocation.fromNamespaceAndPath("disklocator", "update_entries")
            )

        /**
         * Fields are written and read in the listed order, so the server and client must use this
         * same codec.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, S2CUpdateEntries> =
            StreamCodec.composite(
                CellEntry.LIST_STREAM_CODEC, S2CUpdateEntries::entries,
                ByteBufCodecs.VAR_INT, { s -> s.mode.ordinal },
                ByteBufCodecs.STRING_UTF8, S2CUpdateEntries::query,
            ) { entries, modeId, query ->
                S2CUpdateEntries(entries, LocatorMode.byId(modeId), query)
            }
    }
}

/** Client-side handler for [S2CUpdateEntries]; applies the update to an open [GuiDiskLocator]. */
val ClientUpdateEntriesHandler: (S2CUpdateEntries, IPayloadContext) -> Unit = { msg, _ ->
    Minecraft.getInstance().submit {
        // Reading the screen inside submit gives whatever is open when the task runs; with any
        // other screen or none, the update is dropped.
        val screen = Minecraft.getInstance().screen
        if (screen is GuiDiskLocator) {
            screen.applyUpdate(msg.entries, msg.mode, msg.query)
        }
    }
}
