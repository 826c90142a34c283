/*
 * Client-to-server notice that the locator screen closed; its handler removes the sending player's
 * stored grid session, so later rescan requests from that player are ignored.
 */
package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.network.ModNetwork
import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.handling.IPayloadContext

object C2SCloseGui : CustomPacketPayload {
    val TYPE: CustomPacketPayload.Type<C2SCloseGui> =
        CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("disklocator", "close_gui"))
    /**
     * A unit codec writes no bytes and decodes every packet to this same singleton.
     */
    val STREAM_CODEC: StreamCodec<ByteBuf, C2SCloseGui> = StreamCodec.unit(C2SCloseGui)

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE
}

val ServerCloseGuiHandler: (C2SCloseGui, IPayloadContext) -> Unit = { _, ctx ->
    ModNetwork.removeSession(ctx.player())
}
