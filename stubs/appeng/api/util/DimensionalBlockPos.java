// Stand-in for AE2's DimensionalBlockPos: a block entity's level and position.
package appeng.api.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class DimensionalBlockPos {
    private final Level level;
    private final BlockPos pos;

    public DimensionalBlockPos(BlockEntity blockEntity) {
        this.level = blockEntity.getLevel();
        this.pos = blockEntity.getBlockPos();
    }

    public Level getLevel() { return level; }
    public BlockPos getPos() { return pos; }
}
