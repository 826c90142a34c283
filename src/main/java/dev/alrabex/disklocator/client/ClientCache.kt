package dev.alrabex.disklocator.client

import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

/**
 * Holds the highlighted positions, the selected one and their dimension; the renderer reads this every frame.
 */
object ClientCache {
    @Volatile
    var highlights: List<BlockPos> = emptyList()

    @Volatile
    var selected: BlockPos? = null

    @Volatile
    var dimension: ResourceKey<Level>? = null

    /**
     * Replacing the positions always drops the selection, even when the selected position is still
     * among them.
     */
    fun set(positions: List<BlockPos>, dim: ResourceKey<Level>?) {
        highlights = positions
        selected = null
        dimension = dim
    }

    fun clear() {
        highlights = emptyList()
        selected = null
        dimension = null
    }
}
