// Stand-in for Minecraft's BlockPos: a block position; its stream codec writes the three coordinates.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of(
            (buf, pos) -> buf.writeInt(pos.getX).writeInt(pos.getY).writeInt(pos.getZ),
            buf -> new BlockPos(buf.readInt(), buf.readInt(), buf.readInt()));
}
