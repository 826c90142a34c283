/*
 * Describes one storage cell that matched a search: where it sits, which dimension it is in, what
 * it holds, how much, and whether it is a bulk cell with no card. A network codec writes these
 * fields in a fixed order and reads them back in the same order. A list codec wraps it and caps
 * how many entries one list may carry.
 */
package dev.alrabex.disklocator.data

import appeng.api.stacks.AEKey
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.Registries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

/** One matching storage cell: its location and how much of the searched item it holds. */
data class CellEntry(
    val pos: BlockPos,
    val dim: ResourceKey<Level>,
    /** What this cell holds. */
    val key: AEKey?,
    val count: Long,
    /** Bulk-compressing cell that has no compression card. */
    val bulkNoCard: Boolean,
) {
    companion object {
        /**
         * The decoder must read fields in exactly the order the encoder writes them, so reordering
         * or adding a field on only one side corrupts every later field in the buffer.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, CellEntry> = StreamCodec.of(
            { buf, entry ->
                BlockPos.STREAM_CODEC.encode(buf, entry.pos)
                ResourceKey.streamCodec(Registries.DIMENSION).encode(buf, entry.dim)
                // The optional codec lets a null key round-trip instead of failing to encode.
                AEKey.OPTIONAL_STREAM_CODEC.encode(buf, entry.key)
                // A variable-length long keeps small counts short: a count of 100 fits in one byte
                // instead of eight.
                ByteBufCodecs.VAR_LONG.encode(buf, entry.count)
                ByteBufCodecs.BOOL.encode(buf, entry.bulkNoCard)
            },
            { buf -> CellEntry(
                BlockPos.STREAM_CODEC.decode(buf),
                ResourceKey.streamCodec(Registries.DIMENSION).decode(buf),
                AEKey.OPTIONAL_STREAM_CODEC.decode(buf),
                ByteBufCodecs.VAR_LONG.decode(buf),
                ByteBufCodecs.BOOL.decode(buf),
            ) },
        )

        /**
         * The list is rebuilt as an ArrayList, and a list longer than MAX_ENTRIES is rejected both
         * when it is written and when it is read.
         */
        val LIST_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, List<CellEntry>> =
            ByteBufCodecs.collection({ ArrayList(it) }, STREAM_CODEC, MAX_ENTRIES)

        /**
         * As a compile-time constant it is inlined, so declaring it after LIST_STREAM_CODEC does
         * not leave it unset when that codec is built.
         */
        const val MAX_ENTRIES = 512
    }
}
