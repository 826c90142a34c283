/*
 * Implements a single-stack AE2 tool item that opens a server-side connection to an ME grid
 * through ModNetwork.initConnection in the mode stored on the stack. The grid comes from one of
 * two sources. Using the item on a block takes it from the clicked block entity. Using it in the
 * air takes it from the wireless access point the stack was linked to through LinkableHandler, and
 * only if the player passes a range check over the grid's active access points. The mode and link
 * target live in the stack's data components, so the tooltip and both use paths read them fresh on
 * each call. The client side only reports success, and failures on the wireless path reach the
 * player as action-bar messages.
 */
package dev.alrabex.disklocator.item

import appeng.api.features.IGridLinkableHandler
import appeng.api.ids.AEComponents
import appeng.api.implementations.blockentities.IWirelessAccessPoint
import appeng.api.networking.IGrid
import appeng.api.networking.IInWorldGridNodeHost
import appeng.api.networking.security.IActionHost
import dev.alrabex.disklocator.BoosterCompat
import dev.alrabex.disklocator.DiskLocator
import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.network.ModNetwork
import net.minecraft.ChatFormatting
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.network.chat.Component
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.InteractionResultHolder
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity

/**
 * Disk locator: used on an ME block, or linked to an ME wireless access point and used while in
 * range, it opens a connection to that grid in the locator's current mode.
 */
object ItemDiskLocator : Item(Item.Properties().stacksTo(1).component(DiskLocator.MODE, LocatorMode.SEARCH.ordinal)) {

    /** The search mode persisted on [stack]; defaults to [LocatorMode.SEARCH]. */
    fun getMode(stack: ItemStack): LocatorMode =
        LocatorMode.byId(stack.getOrDefault(DiskLocator.MODE.get(), LocatorMode.SEARCH.ordinal))

    /**
     * Only the ordinal is stored, so COMPRESSION is saved as 1, and getMode maps it back through
     * byId, where an unknown ordinal becomes SEARCH.
     */
    fun setMode(stack: ItemStack, mode: LocatorMode) {
        stack.set(DiskLocator.MODE.get(), mode.ordinal)
    }

    override fun appendHoverText(stack: ItemStack, context: TooltipContext, list: MutableList<Component>, flag: TooltipFlag) {
        list.add(Component.translatable("item.disklocator.disk_locator.tip.1").withStyle(ChatFormatting.GRAY))
        list.add(Component.translatable("item.disklocator.disk_locator.tip.2").withStyle(ChatFormatting.AQUA))
        list.add(Component.translatable("item.disklocator.disk_locator.tip.3").withStyle(ChatFormatting.DARK_GRAY))
        list.add(Component.translatable("item.disklocator.disk_locator.tip.4").withStyle(ChatFormatting.DARK_GRAY))
        val target = stack.get(AEComponents.WIRELESS_LINK_TARGET)
        if (target != null) {
            val p = target.pos()
            // The linked position's coordinates are passed as arguments to the translation instead
            // of being built into the text.
            list.add(Component.translatable("item.disklocator.disk_locator.linked", p.x, p.y, p.z)
                .withStyle(ChatFormatting.GREEN))
        } else {
            list.add(Component.translatable("item.disklocator.disk_locator.unlinked").withStyle(ChatFormatting.DARK_GRAY))
        }
        // Any mode other than SEARCH shows the compression line.
        val modeKey = if (getMode(stack) == LocatorMode.SEARCH)
            "item.disklocator.disk_locator.mode.search"
        else
            "item.disklocator.disk_locator.mode.compression"
        list.add(Component.translatable(modeKey).withStyle(ChatFormatting.LIGHT_PURPLE))
    }

    // --- linking on the wireless access point -------------------------------------------------

    object LinkableHandler : IGridLinkableHandler {
        /**
         * Access points are only allowed to link stacks of this item.
         */
        override fun canLink(stack: ItemStack) = stack.item is ItemDiskLocator
        override fun link(itemStack: ItemStack, pos: GlobalPos) {
            // Linking replaces any earlier target, so a stack points at one access point at a
            // time.
            itemStack.set(AEComponents.WIRELESS_LINK_TARGET, pos)
        }
        override fun unlink(itemStack: ItemStack) {
            itemStack.remove(AEComponents.WIRELESS_LINK_TARGET)
        }
    }

    // --- right-clicking an ME block -----------------------------------------------------------

    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        val be = level.getBlockEntity(context.clickedPos)
        // Only block entities that can host a grid node are handled; any other block returns PASS
        // and keeps its normal behaviour.
        if (be != null && (be is IActionHost || be is IInWorldGridNodeHost)) {
            // The client returns SUCCESS without contacting the grid, so the connection is opened
            // only on the server.
            if (level.isClientSide) return InteractionResult.SUCCESS
            val player = context.player ?: return InteractionResult.PASS
            // A grid-hosting block whose node has no grid yet gives PASS and no message.
            val grid = gridOf(be) ?: return InteractionResult.PASS
            ModNetwork.initConnection(
                player,
                grid,
                getMode(context.itemInHand),
                "",
            )
            return InteractionResult.CONSUME
        }
        return InteractionResult.PASS
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResultHolder<ItemStack> {
        val stack = player.getItemInHand(hand)
        // The wireless path needs a ServerPlayer to reach the server levels and send messages, so
        // every other case ends here.
        if (level.isClientSide || player !is ServerPlayer) return InteractionResultHolder.success(stack)

        val grid = wirelessGrid(player, stack) ?: return InteractionResultHolder.pass(stack)
        ModNetwork.initConnection(player, grid, getMode(stack), "")
        return InteractionResultHolder.consume(stack)
    }

    /**
     * The grid behind the locator's linked wireless access point, or null (after telling the
     * player why) when the locator is unlinked, the network is missing, or the player is out of range.
     */
    private fun wirelessGrid(player: ServerPlayer, stack: ItemStack): IGrid? {
        val target = stack.get(AEComponents.WIRELESS_LINK_TARGET)
        if (target == null) {
            message(player, "not_linked"); return null
        }
        // An unloaded dimension gives a null level, and that case, a missing block entity, or a
        // block entity that is not an access point all end as network_not_found.
        val level = player.server.getLevel(target.dimension())
        val ap = level?.getBlockEntity(target.pos()) as? IWirelessAccessPoint
        val grid = ap?.grid
        if (grid == null) {
            message(player, "network_not_found"); return null
        }
        if (!inRange(player, grid)) {
            message(player, "out_of_range"); return null
        }
        return grid
    }

    /** True if [player] is within some active access point's effective range (boosters included). */
    private fun inRange(player: ServerPlayer, grid: IGrid): Boolean {
        var sawInfinity = false
        // Walks every machine class on the grid, keeping only access-point types, so one player
        // can be served by any access point on that grid rather than just the linked one.
        for (clazz in grid.machineClasses) {
            if (!IWirelessAccessPoint::class.java.isAssignableFrom(clazz)) continue
            for (machine in grid.getMachines(clazz)) {
                val ap = machine as? IWirelessAccessPoint ?: continue
                if (!ap.isActive) continue
                val card = BoosterCompat.cardOf(ap)
                // A dimension card makes the player count as in range from anywhere, even from a
                // different dimension.
                if (card == BoosterCompat.Card.DIMENSION) return true
                val loc = ap.location
                if (loc.level != player.level()) continue
                // An infinity card is only noted here; the loop keeps looking for an ordinary
                // in-range hit before the fallback after the loop.
                if (card == BoosterCompat.Card.INFINITY) sawInfinity = true
                // Comparing squared distances avoids a square root: with range 16, rangeSq is 256,
                // and offsets of 10, 10 and 5 give 225, which is in range. The strict comparison
                // means a player exactly at the edge is out of range.
                val rangeSq = ap.range * ap.range
                val dx = loc.pos.x - player.x
                val dy = loc.pos.y - player.y
                val dz = loc.pos.z - player.z
                if (dx * dx + dy * dy + dz * dz < rangeSq) return true
            }
        }
        return sawInfinity /* an infinity card in the player's dimension ignores range */
    }

    private fun message(player: ServerPlayer, key: String) {
        // Passing true shows the message above the hotbar rather than in chat.
        player.displayClientMessage(Component.translatable("item.disklocator.disk_locator.$key"), true)
    }

    private fun gridOf(be: BlockEntity): IGrid? {
        // The block's actionable node is tried first, and the per-side nodes are searched only if
        // it has no grid.
        if (be is IActionHost) be.actionableNode?.grid?.let { return it }
        // Sides are tried in the order Direction.entries lists them, and the first node that has a
        // grid is used.
        if (be is IInWorldGridNodeHost) for (dir in Direction.entries) {
            be.getGridNode(dir)?.grid?.let { return it }
        }
        return null
    }
}
