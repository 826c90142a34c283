// Stand-in for AE2's DriveBlockEntity: ten cell slots on a grid; each holds a cell stack and that cell's inventory.
package appeng.blockentity.storage;

import appeng.api.implementations.blockentities.IChestOrDrive;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.storage.MEStorage;
import appeng.api.storage.cells.StorageCell;
import appeng.blockentity.AEBaseInvBlockEntity;
import appeng.me.Grid;
import appeng.util.inv.AppEngInternalInventory;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class DriveBlockEntity extends AEBaseInvBlockEntity implements IChestOrDrive, IInWorldGridNodeHost {
    private final AppEngInternalInventory inventory = new AppEngInternalInventory(10);
    private final StorageCell[] cells = new StorageCell[10];
    private final Grid grid;

    public DriveBlockEntity(BlockPos pos, Grid grid) {
        super(pos);
        this.grid = grid;
        grid.addMachine(this);
    }

    /**
     * Sets a slot's stack and cell inventory directly and separately; AE2's drive derives the cell
     * inventory from the inserted stack itself.
     */
    public void insertCell(int slot, ItemStack stack, StorageCell cell) {
        inventory.setItemDirect(slot, stack);
        cells[slot] = cell;
    }

    @Override public InternalInventory getInternalInventory() { return inventory; }
    @Override public int getCellCount() { return cells.length; }
    @Override public MEStorage getCellInventory(int slot) { return cells[slot]; }
    @Override public StorageCell getOriginalCellInventory(int slot) { return cells[slot]; }
    @Override public IGridNode getGridNode(Direction dir) { return grid.node; }
}
