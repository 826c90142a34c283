// Stand-in for AE2's AEBaseInvBlockEntity: a block entity with an internal inventory.
package appeng.blockentity;

import appeng.api.inventories.InternalInventory;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class AEBaseInvBlockEntity extends BlockEntity {
    protected AEBaseInvBlockEntity(BlockPos pos) { super(pos); }

    public abstract InternalInventory getInternalInventory();
}
