// Stand-in for AE2's WirelessAccessPointBlockEntity: an access point on a grid with a range and one booster slot.
package appeng.blockentity.networking;

import appeng.api.implementations.blockentities.IWirelessAccessPoint;
import appeng.api.inventories.InternalInventory;
import appeng.api.networking.IGrid;
import appeng.api.util.DimensionalBlockPos;
import appeng.blockentity.AEBaseInvBlockEntity;
import appeng.me.Grid;
import appeng.util.inv.AppEngInternalInventory;
import net.minecraft.core.BlockPos;

public class WirelessAccessPointBlockEntity extends AEBaseInvBlockEntity implements IWirelessAccessPoint {
    private final AppEngInternalInventory boosterSlot = new AppEngInternalInventory(1);
    private final Grid grid;
    private final double range;
    /**
     * Activity here is a plain field that only changes when set, unlike AE2, where it follows the
     * access point's grid node state.
     */
    public boolean active = true;

    public WirelessAccessPointBlockEntity(BlockPos pos, Grid grid, double range) {
        super(pos);
        this.grid = grid;
        this.range = range;
        grid.addMachine(this);
    }

    @Override public InternalInventory getInternalInventory() { return boosterSlot; }
    @Override public DimensionalBlockPos getLocation() { return new DimensionalBlockPos(this); }
    @Override public double getRange() { return range; }
    @Override public boolean isActive() { return active; }
    @Override public IGrid getGrid() { return grid; }
}
