package dev.alrabex.disklocator.network.packet

import io.netty.buffer.ByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation

/**
 * Carries no data. Its arrival alone tells the server the GUI was closed.
 */
object C2SCloseGui : CustomPacketPayload {
    val TYPE: CustomPacketPayload.Type<C2SCloseGui> =
        CustomPacketPayload.Type(ResourceLocation.fromNamespaceAndPath("disklocator", "close_gui"))
    /**
     * unit writes no bytes, and decoding always yields this same object.
     */
    val STREAM_CODEC: StreamCodec<ByteBuf, C2SCloseGui> = StreamCodec.unit(C2SCloseGui)

    override fun type(): CustomPacketPayload.Type<out CustomPacketPayload> = TYPE
}
