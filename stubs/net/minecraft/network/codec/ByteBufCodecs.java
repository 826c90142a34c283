// Stand-in for Minecraft's ByteBufCodecs: VarInt, VarLong, boolean, UTF-8 string and bounded collection codecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.function.IntFunction;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, value) -> writeVarLong(buf, value & 0xFFFFFFFFL), buf -> (int) readVarLong(buf));
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of(ByteBufCodecs::writeVarLong, ByteBufCodecs::readVarLong);
    /**
     * This stub sets no length limit, unlike Minecraft's STRING_UTF8, which throws on strings
     * longer than 32767 characters.
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buf, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        VAR_INT.encode(buf, bytes.length);
        buf.writeBytes(bytes);
    }, buf -> buf.readCharSequence(VAR_INT.decode(buf), StandardCharsets.UTF_8).toString());

    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
            IntFunction<C> factory, StreamCodec<? super B, V> codec, int maxSize) {
        return StreamCodec.of((buf, values) -> {
            VAR_INT.encode(buf, checkSize(values.size(), maxSize));
            for (V value : values) codec.encode(buf, value);
        }, buf -> {
            int size = checkSize(VAR_INT.decode(buf), maxSize);
            C values = factory.apply(size);
            for (int i = 0; i < size; i++) values.add(codec.decode(buf));
            return values;
        });
    }

    private static int checkSize(int size, int maxSize) {
        if (size > maxSize) throw new IllegalArgumentException(size + " elements exceed max size of " + maxSize);
        return size;
    }

    private static void writeVarLong(ByteBuf buf, long value) {
        while ((value & ~0x7FL) != 0) {
            buf.writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte((int) value);
    }

    /**
     * This stub reads with no length cap, while Minecraft's VarInt and VarLong readers throw once
     * more than 5 or 10 bytes arrive.
     */
    private static long readVarLong(ByteBuf buf) {
        long value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = buf.readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }
}
