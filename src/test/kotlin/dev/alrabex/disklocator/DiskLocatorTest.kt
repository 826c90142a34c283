/*
 * Exercises the disk locator end to end in the one world that Host builds: registration, linking,
 * tooltips, opening the screen on a block or wirelessly, the screen's browse, search, mode and row
 * controls, world highlights and closing, then the lower-level rules of GridScanner,
 * BoosterCompat, MegaCompat and the list codec. Each test starts from fresh(), so no session,
 * screen, cache or row setting carries over from an earlier test. The screen is driven through
 * Host.draw and Host.click, and a click can only find text that the latest draw laid out. Tests
 * that add cells or cards remove them again in finally blocks, because every test shares the same
 * drive and access point.
 */
package dev.alrabex.disklocator

import appeng.api.features.GridLinkables
import appeng.api.ids.AEComponents
import appeng.api.stacks.AEItemKey
import appeng.blockentity.networking.WirelessAccessPointBlockEntity
import appeng.blockentity.storage.DriveBlockEntity
import appeng.me.Grid
import appeng.util.inv.AppEngInternalInventory
import dev.alrabex.disklocator.Host.accessPoint
import dev.alrabex.disklocator.Host.cell
import dev.alrabex.disklocator.Host.click
import dev.alrabex.disklocator.Host.draw
import dev.alrabex.disklocator.Host.drive
import dev.alrabex.disklocator.Host.holdNewLocator
import dev.alrabex.disklocator.Host.ironIngot
import dev.alrabex.disklocator.Host.link
import dev.alrabex.disklocator.Host.mc
import dev.alrabex.disklocator.Host.player
import dev.alrabex.disklocator.Host.renderWorld
import dev.alrabex.disklocator.Host.searchBox
import dev.alrabex.disklocator.Host.useInAir
import dev.alrabex.disklocator.Host.useOnBlock
import dev.alrabex.disklocator.client.ClientCache
import dev.alrabex.disklocator.client.gui.GuiDiskLocator
import dev.alrabex.disklocator.data.CellEntry
import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.item.ItemDiskLocator
import dev.alrabex.disklocator.network.packet.C2SRescan
import dev.alrabex.disklocator.network.packet.S2COpenGui
import dev.alrabex.disklocator.network.packet.S2CUpdateEntries
import gripe._90.megacells.item.cell.BulkCellInventory
import java.util.UUID
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.neoforged.fml.ModLoadingContext
import net.neoforged.fml.config.ModConfig
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.registration.PayloadRegistrar
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/** Puts the shared world back as the host built it, with no session and nothing open. */
private fun fresh() {
    // Posting a logout ends any server session for the player; close() relies on this event making
    // a later rescan do nothing.
    NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedOutEvent(player))
    mc.screen = null
    // The client level is rebuilt from the player's own level because renderSelectionAndDimension
    // swaps in a nether level.
    mc.level = mc.player!!.level() as ClientLevel
    ClientCache.clear()
    // Clearing the value puts the row count back to its default, which load() expects to be 8.
    Config.guiRows.set(null)
    // The player goes back onto the access point's block, well inside its 16-block range, and the
    // access point is switched on again because wirelessRange turns it off.
    player.setPos(0.0, 64.0, 0.0)
    accessPoint.active = true
}

/**
 * Holds a new locator and right-clicks the drive, which opens the screen in search mode with an
 * empty query.
 */
private fun open(): ItemStack = holdNewLocator().also { useOnBlock(drive.blockPos) }

/**
 * Resolves a translation key to its shown text, so assertions compare against the same strings the
 * screen and tooltip produce.
 */
private fun text(key: String, vararg args: Any): String = Component.translatable(key, *args).string

class DiskLocatorTest {
    private val iron = AEItemKey.of(ironIngot)
    private val ironBlock = AEItemKey.of(Host.ironBlock)

    @BeforeEach
    fun setUp() = fresh()

    @Test
    fun load() {
        val item = BuiltInRegistries.ITEM.get(ResourceLocation.parse("disklocator:disk_locator"))
        assertSame(ItemDiskLocator, item)
        assertEquals(1, ItemStack(item).maxStackSize)
        assertEquals(LocatorMode.SEARCH, ItemDiskLocator.getMode(ItemStack(item)))
        assertSame(DiskLocator.MODE.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse("disklocator:mode")))
        assertSame(Config.spec, ModLoadingContext.get().activeContainer.configs[ModConfig.Type.CLIENT])
        assertEquals(8, Config.guiRows.get())
        // Maps each payload id to whether it travels to the client: both server packets do, while
        // rescan and close travel to the server.
        val toClient = PayloadRegistrar.REGISTERED.entries.associate { it.key.toString() to it.value.toClient() }
        assertEquals(mapOf("disklocator:open_gui" to true, "disklocator:update_entries" to true,
            "disklocator:rescan" to false, "disklocator:close_gui" to false), toClient)
        assertSame(ItemDiskLocator.LinkableHandler, GridLinkables.get(item))
    }

    @Test
    fun creativeTab() {
        // The locator is added to AE2's main tab only; the vanilla tools tab receives nothing.
        assertEquals(listOf(ItemDiskLocator), Host.mainTab.accepted)
        assertTrue(Host.otherTab.accepted.isEmpty())
    }

    @Test
    fun link() {
        val stack = holdNewLocator()
        val handler = GridLinkables.get(stack.item)
        // The handler refuses a stack that holds a diamond instead of a locator.
        assertFalse(handler.canLink(ItemStack(Host.diamond)))
        link(stack)
        // The link stores the access point's dimension together with its block position.
        assertEquals(GlobalPos(Level.OVERWORLD, accessPoint.blockPos), stack.get(AEComponents.WIRELESS_LINK_TARGET))
        handler.unlink(stack)
        assertNull(stack.get(AEComponents.WIRELESS_LINK_TARGET))
    }

    @Test
    fun tooltip() {
        val stack = holdNewLocator()
        val tips = (1..4).map { text("item.disklocator.disk_locator.tip.$it") }
        // The four translated tip lines come first, followed by the link state and the mode.
        assertEquals(tips + listOf("Not linked", "Mode: Search"), Host.tooltip(stack))
        link(stack)
        ItemDiskLocator.setMode(stack, LocatorMode.COMPRESSION)
        assertEquals(tips + listOf("Linked to 0, 64, 0", "Mode: Compression"), Host.tooltip(stack))
    }

    @Test
    fun openOnMeBlock() {
        holdNewLocator()
        // The drive holds four cells, so the full list shows 4 results.
        assertEquals(InteractionResult.CONSUME, useOnBlock(drive.blockPos))
        assertTrue(mc.screen is GuiDiskLocator)
        assertTrue("4 results" in draw())

        mc.screen = null
        val onClient = UseOnContext(mc.player!!, InteractionHand.MAIN_HAND, drive.blockPos)
        // Called with the client player, the same use returns SUCCESS instead of CONSUME.
        assertEquals(InteractionResult.SUCCESS, ItemDiskLocator.useOn(onClient))
        Host.overworld.setBlockEntity(BlockEntity(BlockPos(5, 64, 5)))
        // A plain block entity gives PASS, and so does a position with no block entity; neither
        // one opens a screen.
        assertEquals(InteractionResult.PASS, useOnBlock(BlockPos(5, 64, 5)))
        assertEquals(InteractionResult.PASS, useOnBlock(BlockPos(6, 64, 6)))
        assertNull(mc.screen)
    }

    @Test
    fun openWirelessly() {
        val stack = holdNewLocator()
        // Each failure returns PASS and leaves a chat message: first the unlinked stack, then a
        // link to the drive, which is not an access point, then a distance of 40 blocks, which is
        // beyond the 16-block range.
        assertEquals(InteractionResult.PASS, useInAir())
        assertEquals("The locator is not linked to an access point", player.lastMessage.string)
        link(stack, at = drive)
        useInAir()
        assertEquals("Network not found", player.lastMessage.string)
        link(stack)
        player.setPos(40.0, 64.0, 0.0)
        useInAir()
        assertEquals("Out of range", player.lastMessage.string)
        assertNull(mc.screen)
        // (5, 64, 5) lies about 7 blocks from the access point, so the screen opens.
        player.setPos(5.0, 64.0, 5.0)
        assertEquals(InteractionResult.CONSUME, useInAir())
        assertTrue("4 results" in draw())
    }

    @Test
    fun browse() {
        open()
        // Iron Ingot totals 10 + 5 + 4096 = 4111 across three cells. Gold shows x0 because its
        // only cell is partitioned to gold and stores nothing.
        assertEquals(listOf("x4111  Iron Ingot", "x1000  Cobblestone", "x64  Diamond", "x0  Gold Ingot"), draw().takeLast(4))
        click("Diamond")
        // Clicking an item lists the cells that hold it; diamonds are only in slot 0 of the drive
        // at 10, 64, 10.
        assertEquals(listOf("1 results", "Diamond", "x64", "10, 64, 10"), draw().takeLast(4))
    }

    @Test
    fun search() {
        val stack = open()
        // The query is trimmed and matched without regard to case; the filtered list appears only
        // after a delay, so the test waits 300 ms before drawing.
        searchBox().value = "  IRON "
        Thread.sleep(300)
        val rows = draw()
        assertTrue("3 results" in rows)
        // The three iron cells hold 10, 5 and 4096 ingots.
        assertEquals(listOf("x10", "x5", "x4096"), rows.filter { it.startsWith("x") })
        // A fourth iron cell goes into slot 9. Refresh leaves the count at 3 while the hand is
        // empty and gives 4 once the locator is held again.
        drive.insertCell(9, ItemStack(Host.basicCell), cell(ironIngot to 1L))
        try {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
            click("Refresh")
            assertTrue("3 results" in draw())
            player.setItemInHand(InteractionHand.MAIN_HAND, stack)
            click("Refresh")
            assertTrue("4 results" in draw())
        } finally {
            // Emptying slot 9 restores the four cells that the other tests count on.
            drive.insertCell(9, ItemStack.EMPTY, null)
        }
    }

    @Test
    fun compression() {
        val stack = open()
        draw()
        // A right click on the mode button switches to compression and writes the new mode onto
        // the held stack.
        click("Search", button = 1)
        assertEquals(LocatorMode.COMPRESSION, ItemDiskLocator.getMode(stack))
        // Only the bulk cell counts as missing its card. Its row shows Iron Ingot, the first of
        // its two keys.
        assertEquals(listOf("1 results", "Iron Ingot", "No card", "10, 64, 10"), draw().takeLast(4))
        click("Compression")
        assertEquals(LocatorMode.SEARCH, ItemDiskLocator.getMode(stack))

        // An empty list in compression mode ends with the compression-specific empty text.
        PacketDistributor.sendToPlayer(player, S2COpenGui(emptyList(), LocatorMode.COMPRESSION, ""))
        assertEquals(text("gui.disklocator.empty.compression"), draw().last())
    }

    @Test
    fun highlight() {
        open()
        draw()
        // renderWorld returns (boxes drawn, beam drawn). With no query, nothing is highlighted.
        assertEquals(0 to false, renderWorld())
        searchBox().value = "cobble"
        Thread.sleep(300)
        draw()
        // The query "cobble" matches one cell, which gets a box. Selecting that cell adds the
        // beam, and the AFTER_SKY stage draws nothing.
        assertEquals(1 to false, renderWorld())
        click("Cobblestone")
        assertEquals(1 to true, renderWorld())
        assertEquals(0 to false, renderWorld(RenderLevelStageEvent.Stage.AFTER_SKY))

        val stack = mc.player!!.mainHandItem
        mc.player!!.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY)
        // Highlights depend on holding the locator, and the off hand counts as well.
        assertEquals(0 to false, renderWorld())
        mc.player!!.setItemInHand(InteractionHand.OFF_HAND, stack)
        assertEquals(1 to true, renderWorld())
        mc.player!!.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY)
    }

    @Test
    fun rowsAndScroll() {
        open()
        // Twenty entries with no item at x = 1..20 give more rows than fit on the screen, so the
        // row setting and scrolling can be checked.
        val rows = (1..20).map { CellEntry(BlockPos(it, 64, 0), Level.OVERWORLD, null, 0L, false) }
        PacketDistributor.sendToPlayer(player, S2COpenGui(rows, LocatorMode.SEARCH, "?"))
        val top = { Host.graphics.texts.first { it.text == "Disk Locator" }.y }
        draw()
        val topAt8 = top()
        // A left click on the row button steps 8 to 10, and a right click steps back to 8.
        click("8")
        assertEquals(10, Config.guiRows.get())
        assertEquals(10, draw().count { it == "?" })
        // Two extra rows move the title 20 pixels higher.
        assertEquals(topAt8 - 20, top())
        click("10", button = 1)
        assertEquals(8, Config.guiRows.get())

        // A scroll of -3 moves the list down three rows, so row 4 is at the top. A scroll of -100
        // clamps at row 13, because 20 rows minus 8 visible plus 1 equals 13.
        mc.screen!!.mouseScrolled(0.0, 0.0, 0.0, -3.0)
        assertEquals("4, 64, 0", draw().first { it.endsWith(", 64, 0") })
        mc.screen!!.mouseScrolled(0.0, 0.0, 0.0, -100.0)
        assertEquals("13, 64, 0", draw().first { it.endsWith(", 64, 0") })
    }

    @Test
    fun close() {
        val stack = open()
        mc.screen!!.onClose()
        assertNull(mc.screen)
        // After the screen is closed, a rescan asking for compression leaves the stack's mode at
        // search.
        PacketDistributor.sendToServer(C2SRescan(LocatorMode.COMPRESSION, ""))
        assertEquals(LocatorMode.SEARCH, ItemDiskLocator.getMode(stack))

        useOnBlock(drive.blockPos)
        // A logout with the screen open also ends the session: the rescan is ignored, while the
        // client screen still shows its last 4 results.
        NeoForge.EVENT_BUS.post(PlayerEvent.PlayerLoggedOutEvent(player))
        PacketDistributor.sendToServer(C2SRescan(LocatorMode.COMPRESSION, ""))
        assertEquals(LocatorMode.SEARCH, ItemDiskLocator.getMode(stack))
        assertTrue("4 results" in draw())
    }

    // ---- Rules under the features ----

    private fun placedDrive(grid: Grid, pos: BlockPos) = DriveBlockEntity(pos, grid).also { Host.overworld.setBlockEntity(it) }

    @Test
    fun gridScannerBrowseAndSearch() {
        val unplaced = Grid()
        DriveBlockEntity(BlockPos.ZERO, unplaced).insertCell(0, ItemStack(Host.basicCell), cell(ironIngot to 3L))
        // A drive that was never set into a level gives no entries, even though it stores iron.
        assertEquals(emptyList<CellEntry>(), GridScanner.scan(unplaced, LocatorMode.SEARCH, ""))

        val grid = Grid()
        val partitioned = ItemStack(Host.basicCell).apply { set(AEComponents.CELL_PARTITION, setOf(iron)) }
        placedDrive(grid, BlockPos(1, 2, 3)).insertCell(4, partitioned, cell(ironIngot to 7L))
        // A partitioned cell is reported with its partition key and stored amount. The query "
        // iNGOT  " still matches Iron Ingot, because it is trimmed and compared without regard to
        // case.
        assertEquals(listOf(CellEntry(BlockPos(1, 2, 3), Level.OVERWORLD, iron, 7L, false)),
            GridScanner.scan(grid, LocatorMode.SEARCH, " iNGOT  "))

        // One cell is partitioned to 600 items and another stores one of them. The scan returns
        // exactly 512 entries, which is the limit the list codec enforces in wire().
        val many = (0 until 600).map { Host.item("test:item_$it") }
        val crowded = Grid()
        val drive = placedDrive(crowded, BlockPos(4, 5, 6))
        val partition = many.map { AEItemKey.of(it) }.toSet()
        drive.insertCell(0, ItemStack(Host.basicCell).apply { set(AEComponents.CELL_PARTITION, partition) }, cell())
        drive.insertCell(1, ItemStack(Host.basicCell), cell(many[0] to 1L))
        assertEquals(512, GridScanner.scan(crowded, LocatorMode.SEARCH, "item").size)
    }

    @Test
    fun gridScannerCompression() {
        val grid = Grid()
        val drive = placedDrive(grid, BlockPos(7, 8, 9))
        drive.insertCell(0, ItemStack(Host.bulkCell), BulkCellInventory(true, true, iron, null, 5L))
        drive.insertCell(1, ItemStack(Host.bulkCell), BulkCellInventory(false, false, iron, null, 5L))
        drive.insertCell(2, ItemStack(Host.basicCell), cell(ironIngot to 5L))
        drive.insertCell(3, ItemStack(Host.bulkCell), BulkCellInventory(true, false, null, ironBlock, 0L))
        // Only the bulk cell built with (true, false) is listed. Since its first key is null, it
        // shows ironBlock with amount 0 and the flag set. Basic cells and the other two bulk cells
        // are skipped, and "anything" shows the query has no effect in this mode.
        assertEquals(listOf(CellEntry(BlockPos(7, 8, 9), Level.OVERWORLD, ironBlock, 0L, true)),
            GridScanner.scan(grid, LocatorMode.COMPRESSION, "anything"))
    }

    @Test
    fun wirelessRange() {
        val stack = holdNewLocator()
        link(stack)
        // Exactly 16 blocks is already out of range, while 15.9 is inside it, yet an inactive
        // access point still refuses.
        player.setPos(16.0, 64.0, 0.0)
        assertEquals(InteractionResult.PASS, useInAir())
        player.setPos(15.9, 64.0, 0.0)
        accessPoint.active = false
        assertEquals(InteractionResult.PASS, useInAir())
        accessPoint.active = true
        assertEquals(InteractionResult.CONSUME, useInAir())

        // A player in the nether and a player 5000 blocks away test the cards. A dimension card
        // reaches both; an infinity card reaches any distance in the same dimension only.
        val traveller = ServerPlayer(Host.nether, UUID.randomUUID())
        traveller.setItemInHand(InteractionHand.MAIN_HAND, stack)
        player.setPos(5000.0, 64.0, 0.0)
        fun use(who: ServerPlayer) = ItemDiskLocator.use(who.level(), who, InteractionHand.MAIN_HAND).result
        try {
            accessPoint.internalInventory.setItemDirect(0, ItemStack(Host.dimensionCard))
            assertEquals(listOf(InteractionResult.CONSUME, InteractionResult.CONSUME), listOf(use(player), use(traveller)))
            accessPoint.internalInventory.setItemDirect(0, ItemStack(Host.infinityCard))
            assertEquals(listOf(InteractionResult.CONSUME, InteractionResult.PASS), listOf(use(player), use(traveller)))
            assertEquals("Out of range", traveller.lastMessage.string)
        } finally {
            accessPoint.internalInventory.setItemDirect(0, ItemStack.EMPTY)
        }
    }

    @Test
    fun boosterCardRank() {
        val slots = AppEngInternalInventory(2)
        val ap = object : WirelessAccessPointBlockEntity(BlockPos.ZERO, Grid(), 16.0) {
            override fun getInternalInventory() = slots
        }
        // With no cards the result is NONE. When both cards are present, DIMENSION wins whichever
        // slot holds it.
        assertEquals(BoosterCompat.Card.NONE, BoosterCompat.cardOf(ap))
        slots.setItemDirect(0, ItemStack(Host.infinityCard))
        assertEquals(BoosterCompat.Card.INFINITY, BoosterCompat.cardOf(ap))
        slots.setItemDirect(1, ItemStack(Host.dimensionCard))
        assertEquals(BoosterCompat.Card.DIMENSION, BoosterCompat.cardOf(ap))
        slots.setItemDirect(0, ItemStack(Host.dimensionCard))
        slots.setItemDirect(1, ItemStack(Host.infinityCard))
        assertEquals(BoosterCompat.Card.DIMENSION, BoosterCompat.cardOf(ap))
    }

    @Test
    fun megaCompatReadsDefensively() {
        assertTrue(MegaCompat.isBulkMissingCard(BulkCellInventory(true, false, null, null, 0L)))
        // Only a real Boolean true counts. The string "true" gives false, and an accessor that
        // throws also gives false instead of passing the exception on.
        assertFalse(MegaCompat.isBulkMissingCard(BulkCellInventory("true", false, null, null, 0L)))
        val throwing = object : BulkCellInventory(true, false, null, null, 0L) {
            override fun isCompressionEnabled(): Any = throw IllegalStateException("no upgrades")
        }
        assertFalse(MegaCompat.isBulkMissingCard(throwing))
        // displayItem prefers the first key and falls back to the second when the first is null.
        assertEquals(iron, MegaCompat.displayItem(BulkCellInventory(true, false, iron, ironBlock, 1L)))
        assertEquals(ironBlock, MegaCompat.displayItem(BulkCellInventory(true, false, null, ironBlock, 1L)))
    }

    @Test
    fun wire() {
        val rows = listOf(
            CellEntry(BlockPos(-1, -64, 300), Level.NETHER, null, Long.MAX_VALUE, true),
            CellEntry(BlockPos(1, 2, 3), Level.OVERWORLD, iron, 0L, false),
        )
        val buf = RegistryFriendlyByteBuf()
        CellEntry.LIST_STREAM_CODEC.encode(buf, rows)
        // The round trip keeps negative coordinates, Long.MAX_VALUE, a null key and the nether.
        // Encoding 513 entries throws.
        assertEquals(rows, CellEntry.LIST_STREAM_CODEC.decode(buf))
        assertThrows(IllegalArgumentException::class.java) {
            CellEntry.LIST_STREAM_CODEC.encode(RegistryFriendlyByteBuf(), List(513) { rows[1] })
        }
        // Ids outside the enum, such as -1 and 2, fall back to SEARCH.
        assertEquals(listOf(LocatorMode.SEARCH, LocatorMode.COMPRESSION, LocatorMode.SEARCH),
            listOf(-1, 1, 2).map { LocatorMode.byId(it) })
    }

    @Test
    fun screenRowsSearchAndUpdate() {
        open()
        // Each triple is (start, button, result): 16 with a left click wraps to 4, 4 with a right
        // click wraps to 16, and 5 with a left click goes to 6. Setting the same screen again
        // makes it rebuild with the new row count.
        for ((from, button, to) in listOf(Triple(16, 0, 4), Triple(4, 1, 16), Triple(5, 0, 6))) {
            Config.guiRows.set(from)
            mc.setScreen(mc.screen)
            draw()
            click("$from", button)
            assertEquals(to, Config.guiRows.get())
        }
        Config.guiRows.set(null)

        searchBox().value = "iron"
        // Right after typing, the old count of 4 remains; the filtered count of 3 shows only after
        // the delay.
        assertTrue("4 results" in draw())
        Thread.sleep(300)
        assertTrue("3 results" in draw())

        val rows = (1..20).map { CellEntry(BlockPos(it, 64, 0), Level.OVERWORLD, iron, 1L, false) }
        PacketDistributor.sendToPlayer(player, S2CUpdateEntries(rows, LocatorMode.SEARCH, "iron"))
        // Twenty iron rows are scrolled to the end, and the first visible row is selected, drawn
        // with the 0x66FFA020 fill.
        mc.screen!!.mouseScrolled(0.0, 0.0, 0.0, -20.0)
        draw()
        click("Iron Ingot")
        draw()
        assertTrue(Host.graphics.fills.any { it[4] == 0x66FFA020 })
        // With only 15 rows the scroll clamps to row 8 (15 - 8 + 1), and the selection and its
        // fill are cleared.
        PacketDistributor.sendToPlayer(player, S2CUpdateEntries(rows.take(15), LocatorMode.SEARCH, "iron"))
        assertEquals("8, 64, 0", draw().first { it.endsWith(", 64, 0") })
        assertNull(ClientCache.selected)
        assertFalse(Host.graphics.fills.any { it[4] == 0x66FFA020 })
    }

    @Test
    fun renderSelectionAndDimension() {
        holdNewLocator()
        ClientCache.set(listOf(BlockPos(1, 1, 1), BlockPos(2, 2, 2)), Level.OVERWORLD)
        ClientCache.selected = BlockPos(9, 9, 9)
        // A selection outside the cached list adds a third box, while selecting a listed position
        // keeps the count at 2. A nether client level hides everything cached for the overworld.
        assertEquals(3 to true, renderWorld())
        ClientCache.selected = BlockPos(2, 2, 2)
        assertEquals(2 to true, renderWorld())
        mc.level = ClientLevel(Level.NETHER)
        assertEquals(0 to false, renderWorld())
    }
}
