// Stand-in for AE2's BasicStorageCell: a cell item whose partition is kept on its stack.
package appeng.items.storage;

import appeng.api.ids.AEComponents;
import appeng.api.storage.cells.ICellWorkbenchItem;
import appeng.util.ConfigInventory;
import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class BasicStorageCell extends Item implements ICellWorkbenchItem {
    public BasicStorageCell(Properties properties) { super(properties); }

    @Override
    public ConfigInventory getConfigInventory(ItemStack stack) {
        return new ConfigInventory(stack.getOrDefault(AEComponents.CELL_PARTITION, Set.of()));
    }
}
