// Stand-in for AE2's ICellWorkbenchItem: a cell item whose partition can be read from its stack.
package appeng.api.storage.cells;

import appeng.util.ConfigInventory;
import net.minecraft.world.item.ItemStack;

public interface ICellWorkbenchItem {
    ConfigInventory getConfigInventory(ItemStack stack);
}
