// Stand-in for AE2's IChestOrDrive: a machine that holds storage cells.
package appeng.api.implementations.blockentities;

import appeng.api.storage.MEStorage;
import appeng.api.storage.cells.StorageCell;

public interface IChestOrDrive {
    int getCellCount();

    MEStorage getCellInventory(int slot);

    StorageCell getOriginalCellInventory(int slot);
}
