// Stand-in for Minecraft's UseOnContext: a player using the item in a hand on a block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos clickedPos;

    public UseOnContext(Player player, InteractionHand hand, BlockPos clickedPos) {
        this.player = player;
        this.hand = hand;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() { return player.level(); }
    public BlockPos getClickedPos() { return clickedPos; }
    public Player getPlayer() { return player; }
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
}
