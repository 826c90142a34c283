package dev.alrabex.disklocator

import appeng.api.implementations.blockentities.IChestOrDrive
import appeng.api.networking.IGrid
import appeng.api.stacks.AEKey
import appeng.api.storage.cells.ICellWorkbenchItem
import appeng.blockentity.AEBaseInvBlockEntity
import dev.alrabex.disklocator.data.CellEntry
import dev.alrabex.disklocator.data.LocatorMode
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity

/** Finds where matching items are by scanning the cells in the drives and chests
 *  of a grid, looking at both the stored contents and the partitions of each cell.
 *
 *  Modes: search returns matched cells, compression returns bulk cells missing card
 */
object GridScanner {

    /**
     * Returns at most [CellEntry.MAX_ENTRIES] entries. A search row matches when the trimmed,
     * lowercased query is a substring of the lowercased display name.
     */
    fun scan(grid: IGrid, mode: LocatorMode, query: String): List<CellEntry> {
        val out = mutableListOf<CellEntry>()
        val needle = query.trim().lowercase()

        // Empty search lists inventory without any further lookups
        if (mode == LocatorMode.SEARCH && needle.isEmpty()) return browseItems(grid)

        for (cls in grid.machineClasses) {
            // Filtering by machine class first skips whole classes that can never be a chest or
            // drive.
            if (!IChestOrDrive::class.java.isAssignableFrom(cls)) continue
            for (cod in grid.getMachines(cls)) {
                if (cod !is IChestOrDrive) continue
                // Every row needs a position and dimension, so machines that are not block
                // entities, or have no level, are skipped.
                val be = cod as? BlockEntity ?: continue
                val level = be.level ?: continue
                val dim = level.dimension()
                val pos = be.blockPos

                for (slot in 0 until cod.cellCount) {
                    when (mode) {
                        LocatorMode.SEARCH -> scanSearch(cod, slot, needle, out, pos, dim, cellStack(cod, slot))
                        LocatorMode.COMPRESSION -> scanCompression(cod, slot, out, pos, dim)
                    }
                    // The cap is checked after each slot, so scanning stops as soon as the limit
                    // is reached.
                    if (out.size >= CellEntry.MAX_ENTRIES) return out
                }
            }
        }
        return out
    }

    /** One row per distinct item in the drives and chests, summed across all cells.
     *  Items that are only partitioned and not stored appear with an amount of 0. */
    private fun browseItems(grid: IGrid): List<CellEntry> {
        val totals = LinkedHashMap<AEKey, Long>()
        var dim: ResourceKey<Level>? = null

        for (cls in grid.machineClasses) {
            if (!IChestOrDrive::class.java.isAssignableFrom(cls)) continue
            for (cod in grid.getMachines(cls)) {
                if (cod !is IChestOrDrive) continue
                // All browse rows share the first dimension found and BlockPos.ZERO, so they carry
                // no real location.
                if (dim == null) dim = (cod as? BlockEntity)?.level?.dimension()
                for (slot in 0 until cod.cellCount) {
                    cod.getCellInventory(slot)?.availableStacks?.forEach {
                        totals.merge(it.key, it.longValue) { a, b -> a + b }
                    }
                    // Merging with 0 keeps any amount already summed and adds a 0 row only when
                    // the key is new.
                    forEachPartitionItem(cellStack(cod, slot)) { key -> totals.merge(key, 0L) { a, _ -> a } }
                }
            }
        }

        // With no chest or drive in a level, the result is empty even if keys were collected.
        val d = dim ?: return emptyList()
        // The sort is stable, so equal amounts keep the order the keys were first seen in.
        return totals.entries
            .sortedByDescending { it.value }
            .take(CellEntry.MAX_ENTRIES)
            .map { (key, amount) -> CellEntry(BlockPos.ZERO, d, key, amount, false) }
    }

    private fun scanSearch(
        cod: IChestOrDrive, slot: Int, needle: String,
        out: MutableList<CellEntry>, pos: BlockPos, dim: ResourceKey<Level>, cellStack: ItemStack,
    ) {
        // Scoped to one slot, so an item both stored and partitioned in this cell gives one row.
        // The same item in other cells still gives its own rows.
        val seen = HashSet<AEKey>()
        // Stored contents (amount is per cell slot here)
        cod.getCellInventory(slot)?.availableStacks?.forEach { stack ->
            seen.add(stack.key)
            val name = stack.key.displayName.string.lowercase()
            if (needle in name) {
                out.add(CellEntry(pos, dim, stack.key, stack.longValue, false))
                // Returns from scanSearch itself, so the partition pass is skipped once the cap is
                // hit.
                if (out.size >= CellEntry.MAX_ENTRIES) return
            }
        }
        // Partitioned items count as locations even when nothing is stored,
        // so they are listed with an amount of 0
        forEachPartitionItem(cellStack) { key ->
            if (seen.add(key)) {
                val name = key.displayName.string.lowercase()
                if (needle in name) out.add(CellEntry(pos, dim, key, 0L, false))
                if (out.size >= CellEntry.MAX_ENTRIES) return
            }
        }
    }

    /** The [ItemStack] actually sitting in the cell slot, or empty if the machine has no inventory. */
    private fun cellStack(machine: Any, slot: Int): ItemStack =
        (machine as? AEBaseInvBlockEntity)?.internalInventory?.getStackInSlot(slot) ?: ItemStack.EMPTY

    /** Visits each item in an item cells partition via the cell's config inventory. Non-ICellWorkbenchItem cells are skipped silently. */
    private inline fun forEachPartitionItem(stack: ItemStack, action: (AEKey) -> Unit) {
        // ItemStack.EMPTY and any other non-workbench item end here.
        val item = stack.item as? ICellWorkbenchItem ?: return
        val config = item.getConfigInventory(stack)
        for (key in config.keySet()) action(key)
    }

    private fun scanCompression(
        cod: IChestOrDrive, slot: Int,
        out: MutableList<CellEntry>, pos: BlockPos, dim: ResourceKey<Level>,
    ) {
        if (!MegaCompat.available) return
        // MegaCompat checks the class of the StorageCell and calls its methods, so the cell itself
        // is needed.
        val cell = cod.getOriginalCellInventory(slot) ?: return
        if (!MegaCompat.isBulkMissingCard(cell)) return
        // The display item may be null when neither lookup yields an item key.
        out.add(CellEntry(pos, dim, MegaCompat.displayItem(cell), MegaCompat.storedQuantity(cell), true))
    }
}
