/*
 * Server-to-client payload carrying scan results, mode and query, which the client handler turns
 * into a newly opened locator screen or an update of the one already showing.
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

class S2COpenGui(
    val entries: List<CellEntry> = emptyList(),
    val mode: LocatorMode = LocatorMode.SEARCH,
    val query: String = "",
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<S2COpenGui> = CustomPacketPayload.Type(
            ResourceLocation.fromNamespaceAndPath("disklocator", "open_gui")
        )

        /**
         * Mode travels as its ordinal in a VarInt and is mapped back through LocatorMode.byId, so
         * both sides need the same enum order; the field order here fixes the wire order: entries,
         * mode, query.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, S2COpenGui> =
            StreamCodec.composite(
                CellEntry.LIST_STREAM_CODEC, S2COpenGui::entries,
                ByteBufCodecs.VAR_INT,       { it.mode.ordinal },
                ByteBufCodecs.STRING_UTF8,   S2COpenGui::query,
            ) { entries, modeId, query ->
                S2COpenGui(entries, LocatorMode.byId(modeId), query)
            }
    }
}

val ClientOpenGuiHandler: (S2COpenGui, IPayloadContext) -> Unit = { message, _ ->
    Minecraft.getInstance().submit {
        val current = Minecraft.getInstance().screen
        // An already open locator screen is refreshed in place rather than replaced.
        if (current is GuiDiskLocator) {
            current.applyUpdate(message.entries, message.mode, message.query)
        } else {
            Minecraft.getInstance().setScreen(
                GuiDiskLocator(message.entries, message.mode, message.query)
            )
        }
    }
}
