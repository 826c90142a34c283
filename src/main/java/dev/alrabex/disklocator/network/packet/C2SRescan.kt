package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.network.ModNetwork
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Client → Server: asks for a new scan of the session's grid in this mode and with this query.
 */
class C2SRescan(
    val mode: LocatorMode = LocatorMode.SEARCH,
    val query: String = "",
) : CustomPacketPayload {

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE

    companion object {
        val TYPE: CustomPacketPayload.Type<C2SRescan> = CustomPacketPayload.Type(
            ResourceLocation.fromNamespaceAndPath("disklocator", "rescan")
        )

        /**
         * The mode travels as its ordinal, like the server's packets, so both sides read a number
         * the same way.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, C2SRescan> =
            StreamCodec.composite(
                ByteBufCodecs.VAR_INT,     { it.mode.ordinal },
                ByteBufCodecs.STRING_UTF8, C2SRescan::query,
            ) { modeId, query ->
                C2SRescan(LocatorMode.byId(modeId), query)
            }
    }
}

/**
 * The rescan touches items and the grid, so it is queued onto the main server thread.
 */
val ServerRescanHandler: (C2SRescan, IPayloadContext) -> Unit = { message, ctx ->
    ctx.enqueueWork { ModNetwork.rescan(ctx.player(), message.mode, message.query) }
}
