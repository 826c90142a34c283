// Stand-in for Minecraft's BlockEntity: a block's entity at a position in a level.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockEntity {
    private final BlockPos worldPosition;
    protected Level level;

    public BlockEntity(BlockPos pos) { this.worldPosition = pos; }
    public BlockPos getBlockPos() { return worldPosition; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
}
