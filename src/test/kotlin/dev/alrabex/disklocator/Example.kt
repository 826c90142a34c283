/*
 * Sets up one world that the tests and main share, and the helpers they use to act as a player.
 * The first use of Host loads the mod by posting its registration and setup events in order. It
 * then builds an overworld and a nether, one grid with a four-cell drive and an access point of
 * range 16, and a client level with its own copy of the drive. The helpers cover using the held
 * item, reading tooltips, drawing and clicking the open screen, and rendering one world stage.
 * main runs a short session with these helpers and prints each step.
 */
package dev.alrabex.disklocator

import appeng.api.features.GridLinkables
import appeng.api.ids.AEComponents
import appeng.api.stacks.AEItemKey
import appeng.api.stacks.KeyCounter
import appeng.api.storage.cells.StorageCell
import appeng.blockentity.networking.WirelessAccessPointBlockEntity
import appeng.blockentity.storage.DriveBlockEntity
import appeng.items.storage.BasicStorageCell
import appeng.me.Grid
import com.mojang.blaze3d.vertex.PoseStack
import gripe._90.megacells.item.cell.BulkCellInventory
import java.util.UUID
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.client.gui.components.EditBox
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceKey
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.phys.Vec3
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.registries.RegisterEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

/**
 * Plays the host's part on the stand-ins in stubs/: loads the mod as NeoForge would and builds a
 * small world with one grid, a drive and a wireless access point. The tests use the same world.
 */
object Host {
    val mc: Minecraft = Minecraft.getInstance()
    val server = MinecraftServer()
    val overworld = ServerLevel(server, Level.OVERWORLD)
    val nether = ServerLevel(server, Level.NETHER)
    /**
     * The two tab events let the tests see which tabs the mod adds its items to.
     */
    val mainTab = BuildCreativeModeTabContentsEvent(tabKey("ae2", "main"))
    val otherTab = BuildCreativeModeTabContentsEvent(tabKey("minecraft", "tools_and_utilities"))

    val diamond = item("minecraft:diamond")
    val ironIngot = item("minecraft:iron_ingot")
    val ironBlock = item("minecraft:iron_block")
    val goldIngot = item("minecraft:gold_ingot")
    val cobblestone = item("minecraft:cobblestone")
    val infinityCard = item("aeinfinitybooster:infinity_card")
    val dimensionCard = item("aeinfinitybooster:dimension_card")
    /**
     * The storage cell is registered as a BasicStorageCell; every other item here is a plain Item.
     */
    val basicCell = BuiltInRegistries.ITEM.register(ResourceLocation.parse("ae2:item_storage_cell_1k"), BasicStorageCell(Item.Properties()))
    val bulkCell = item("megacells:bulk_item_cell")

    val grid = Grid()
    val drive = DriveBlockEntity(BlockPos(10, 64, 10), grid)
    /**
     * The access point's range of 16 blocks is the limit that openWirelessly and wirelessRange
     * test.
     */
    val accessPoint = WirelessAccessPointBlockEntity(BlockPos(0, 64, 0), grid, 16.0)
    val player = ServerPlayer(overworld, UUID.randomUUID())
    /**
     * Replaced by each draw, so click only ever looks at the texts from the latest render.
     */
    var graphics = GuiGraphics()

    init {
        // NeoForge constructs the @Mod object, then posts the mod bus events in loading order.
        Class.forName("dev.alrabex.disklocator.DiskLocator")
        val modBus = KotlinModLoadingContext.get().getKEventBus()
        modBus.post(RegisterEvent(BuiltInRegistries.DATA_COMPONENT_TYPE))
        modBus.post(RegisterEvent(BuiltInRegistries.ITEM))
        modBus.post(RegisterPayloadHandlersEvent())
        modBus.post(FMLCommonSetupEvent())
        modBus.post(mainTab)
        modBus.post(otherTab)

        overworld.setBlockEntity(drive)
        overworld.setBlockEntity(accessPoint)
        mc.level = ClientLevel(Level.OVERWORLD)
        // The client's copy of the drive, without the server's grid.
        mc.level!!.setBlockEntity(DriveBlockEntity(drive.blockPos, Grid()))
        mc.player = LocalPlayer(mc.level!!, player)
        // Slot 0 holds 64 diamonds and 10 iron, slot 1 holds 5 iron and 1000 cobblestone, slot 2
        // is empty and partitioned to gold, and slot 3 is a bulk cell with 4096 iron, which gives
        // the browse total of 4111 iron.
        drive.insertCell(0, ItemStack(basicCell), cell(diamond to 64, ironIngot to 10))
        drive.insertCell(1, ItemStack(basicCell), cell(ironIngot to 5, cobblestone to 1000))
        drive.insertCell(2, ItemStack(basicCell).apply { set(AEComponents.CELL_PARTITION, setOf(AEItemKey.of(goldIngot))) }, cell())
        drive.insertCell(3, ItemStack(bulkCell),
            BulkCellInventory(true, false, AEItemKey.of(ironIngot), AEItemKey.of(ironBlock), 4096L))
    }

    /**
     * Registers a plain item under the given id; gridScannerBrowseAndSearch registers 600 such
     * items.
     */
    fun item(id: String): Item = BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), Item(Item.Properties()))

    /**
     * Every pair is added into one KeyCounter, and the returned cell hands back that same counter
     * each time it is asked. With no arguments the cell is empty.
     */
    fun cell(vararg stored: Pair<Item, Long>): StorageCell {
        val counter = KeyCounter()
        for ((item, amount) in stored) counter.add(AEItemKey.of(item), amount)
        return StorageCell { counter }
    }

    private fun tabKey(namespace: String, path: String) =
        ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath(namespace, path))

    /** A new locator in the player's main hand, on the server and the client alike. */
    fun holdNewLocator(): ItemStack {
        val stack = ItemStack(DiskLocator.DISK_LOCATOR.get())
        player.setItemInHand(InteractionHand.MAIN_HAND, stack)
        mc.player!!.setItemInHand(InteractionHand.MAIN_HAND, stack)
        return stack
    }

    /** What an access point does when the locator is put into it. */
    fun link(stack: ItemStack, at: BlockEntity = accessPoint) {
        val handler = GridLinkables.get(stack.item)
        // Nothing is linked when the handler refuses the stack. The at argument lets
        // openWirelessly link to the drive to get "Network not found".
        if (handler.canLink(stack)) handler.link(stack, GlobalPos(at.level!!.dimension(), at.blockPos))
    }

    fun tooltip(stack: ItemStack): List<String> = mutableListOf<Component>()
        .also { stack.item.appendHoverText(stack, Item.TooltipContext.EMPTY, it, TooltipFlag.NORMAL) }
        .map { it.string }

    /**
     * Both helpers use whatever the server player holds in the main hand.
     */
    fun useOnBlock(pos: BlockPos) = player.mainHandItem.item.useOn(UseOnContext(player, InteractionHand.MAIN_HAND, pos))

    fun useInAir() = player.mainHandItem.item.use(player.level(), player, InteractionHand.MAIN_HAND).result

    /** Draws the open screen and gives its text, a line for each height it is drawn at. */
    fun draw(): List<String> {
        graphics = GuiGraphics()
        mc.screen!!.render(graphics, 0, 0, 0f)
        // Texts are grouped by y and sorted top to bottom, and texts on the same line are joined
        // with two spaces, for example "x64  Diamond".
        return graphics.texts.groupBy { it.y }.toSortedMap().values.map { line -> line.joinToString("  ") { it.text } }
    }

    /** Clicks where [text] was last drawn. */
    fun click(text: String, button: Int = 0) {
        val at = graphics.texts.first { it.text == text }
        // The click lands 1 pixel right and 2 pixels below the text's origin, so it falls inside
        // the drawn text.
        mc.screen!!.mouseClicked(at.x + 1.0, at.y + 2.0, button)
    }

    /**
     * single() throws unless the screen has exactly one edit box.
     */
    fun searchBox(): EditBox = mc.screen!!.children().filterIsInstance<EditBox>().single()

    /** Draws the world once; gives the boxes drawn and whether a beam was. */
    fun renderWorld(stage: RenderLevelStageEvent.Stage = RenderLevelStageEvent.Stage.AFTER_BLOCK_ENTITIES): Pair<Int, Boolean> {
        val drawn = mc.renderBuffers().bufferSource().vertices
        // The buffers are cleared first, so only vertices from this event are counted.
        drawn.clear()
        NeoForge.EVENT_BUS.post(RenderLevelStageEvent(stage, PoseStack(), Camera(Vec3(0.0, 64.0, 0.0))))
        fun count(name: String) = drawn.entries.firstOrNull { it.key.toString() == name }?.value?.size ?: 0
        // Each box adds 24 edge vertices, and the fill buffer gets one 24-vertex set for each box.
        // Any fill beyond the box count means a beam: for example, 24 edge vertices and 48 fill
        // vertices give 1 box with a beam.
        val boxes = count("disklocator_edge_front") / 24
        return boxes to (count("disklocator_fill_front") / 24 > boxes)
    }
}

fun main() {
    val host = Host
    println("AE2 main tab: " + host.mainTab.accepted.map { BuiltInRegistries.ITEM.getKey(it) })

    val locator = host.holdNewLocator()
    host.link(locator)
    println("Tooltip after linking at the access point:")
    host.tooltip(locator).forEach { println("  $it") }

    println("Right-click on the drive: ${host.useOnBlock(host.drive.blockPos)}")
    host.draw().forEach { println("  $it") }

    host.searchBox().value = "iron"
    // Search results appear only after a delay, so main waits before drawing.
    Thread.sleep(300)
    println("Typed \"iron\", 300 ms later:")
    host.draw().forEach { println("  $it") }

    host.click("Iron Ingot")
    val (boxes, beam) = host.renderWorld()
    println("Clicked the first row; the world shows $boxes boxes" + if (beam) " and a beam" else " and no beam")

    host.draw()
    // Clicking the mode button, which shows "Search", switches the screen to compression mode.
    host.click("Search")
    println("Compression mode:")
    host.draw().forEach { println("  $it") }

    host.mc.screen!!.onClose()
    println("Closed; screen open: ${host.mc.screen != null}")
}
