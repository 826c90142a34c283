package dev.alrabex.disklocator

import appeng.api.stacks.AEItemKey
import appeng.api.storage.cells.StorageCell
import java.lang.reflect.Method

/**
 * Optional, reflective access to MegaCells BulkCellInventory.
 *
 * There is no compile time dependency on MegaCells. The cell class is loaded by name and its internals are touched via reflection.
 */
object MegaCompat {

    private const val BULK_CLASS = "gripe._90.megacells.item.cell.BulkCellInventory"

    /**
     * Looked up once. When MegaCells is absent, every check returns false, null or 0 instead of
     * throwing.
     */
    private val bulkClass: Class<*>? = try {
        Class.forName(BULK_CLASS)
    } catch (e: ClassNotFoundException) {
        null
    }

    /**
     * A method that cannot be found stays null, which turns off only the check that uses it.
     */
    private val hasChain: Method? = method("hasCompressionChain")
    private val cardEnabled: Method? = method("isCompressionEnabled")
    private val storedItem: Method? = method("getStoredItem")
    private val filterItem: Method? = method("getFilterItem")
    private val storedQuantity: Method? = method("getStoredQuantity")

    /** Whether the MegaCells bulk cell class could be loaded. */
    val available: Boolean = bulkClass != null

    private fun method(name: String): Method? {
        val c = bulkClass ?: return null
        return try {
            // Only no-argument methods declared on the class itself are found. Making them
            // accessible allows non-public ones.
            c.getDeclaredMethod(name).also { it.isAccessible = true }
        } catch (e: ReflectiveOperationException) {
            null
        }
    }

    fun isBulkCell(cell: StorageCell): Boolean = bulkClass?.isInstance(cell) == true

    /** Bulk cell with a compression chain but no compression card in Upgrades. */
    fun isBulkMissingCard(cell: StorageCell): Boolean {
        if (!isBulkCell(cell)) return false
        val chain = hasChain ?: return false
        val enabled = cardEnabled ?: return false
        // A missing card means the chain is exactly true and the card flag is exactly false. Any
        // non-Boolean result counts as not missing.
        return try {
            (chain.invoke(cell) as? Boolean) == true && (enabled.invoke(cell) as? Boolean) == false
        } catch (e: ReflectiveOperationException) {
            // Exceptions thrown inside the invoked method arrive as InvocationTargetException,
            // which also ends here.
            false
        }
    }

    /** The item this bulk cell stores, preferring the stored item over the filter item. */
    fun displayItem(cell: StorageCell): AEItemKey? = try {
        (storedItem?.invoke(cell) ?: filterItem?.invoke(cell)) as? AEItemKey
    } catch (e: ReflectiveOperationException) {
        null
    }

    /**
     * Anything other than a Long result counts as 0.
     */
    fun storedQuantity(cell: StorageCell): Long = try {
        (storedQuantity?.invoke(cell) as? Long) ?: 0L
    } catch (e: ReflectiveOperationException) {
        0L
    }
}
