package dev.alrabex.disklocator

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
import dev.alrabex.disklocator.Host.ironIngot
import dev.alrabex.disklocator.Host.mc
import dev.alrabex.disklocator.Host.player
import dev.alrabex.disklocator.Host.renderWorld
import dev.alrabex.disklocator.Host.searchBox
import dev.alrabex.disklocator.client.ClientCache
import dev.alrabex.disklocator.data.CellEntry
import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.item.ItemDiskLocator
import dev.alrabex.disklocator.network.packet.S2CUpdateEntries
import gripe._90.megacells.item.cell.BulkCellInventory
import java.util.UUID
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.neoforge.network.PacketDistributor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class RulesTest {
    private val iron = AEItemKey.of(ironIngot)
    private val ironBlock = AEItemKey.of(Host.ironBlock)

    @BeforeEach
    fun setUp() = fresh()

    private fun placedDrive(grid: Grid, pos: BlockPos) = DriveBlockEntity(pos, grid).also { Host.overworld.setBlockEntity(it) }

    @Test
    fun gridScannerBrowseAndSearch() {
        val unplaced = Grid()
        DriveBlockEntity(BlockPos.ZERO, unplaced).insertCell(0, ItemStack(Host.basicCell), cell(ironIngot to 3L))
        assertEquals(emptyList<CellEntry>(), GridScanner.scan(unplaced, LocatorMode.SEARCH, ""))

        val grid = Grid()
        val partitioned = ItemStack(Host.basicCell).apply { set(AEComponents.CELL_PARTITION, setOf(iron)) }
        placedDrive(grid, BlockPos(1, 2, 3)).insertCell(4, partitioned, cell(ironIngot to 7L))
        assertEquals(listOf(CellEntry(BlockPos(1, 2, 3), Level.OVERWORLD, iron, 7L, false)),
            GridScanner.scan(grid, LocatorMode.SEARCH, " iNGOT  "))

        val many = (0 until 600).map { AEItemKey.of(Host.item("test:item_$it")) }.toSet()
        val crowded = Grid()
        val drive = placedDrive(crowded, BlockPos(4, 5, 6))
        drive.insertCell(0, ItemStack(Host.basicCell).apply { set(AEComponents.CELL_PARTITION, many) }, cell())
        drive.insertCell(1, ItemStack(Host.basicCell), cell(Host.diamond to 1L))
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
        assertEquals(listOf(CellEntry(BlockPos(7, 8, 9), Level.OVERWORLD, ironBlock, 0L, true)),
            GridScanner.scan(grid, LocatorMode.COMPRESSION, "anything"))
    }

    @Test
    fun wirelessRange() {
        val stack = Host.holdNewLocator()
        Host.link(stack)
        player.setPos(16.0, 64.0, 0.0)
        assertEquals(InteractionResult.PASS, Host.useInAir())
        player.setPos(15.9, 64.0, 0.0)
        accessPoint.active = false
        assertEquals(InteractionResult.PASS, Host.useInAir())
        accessPoint.active = true
        assertEquals(InteractionResult.CONSUME, Host.useInAir())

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
        assertFalse(MegaCompat.isBulkMissingCard(BulkCellInventory("true", false, null, null, 0L)))
        val throwing = object : BulkCellInventory(true, false, null, null, 0L) {
            override fun isCompressionEnabled(): Any = throw IllegalStateException("no upgrades")
        }
        assertFalse(MegaCompat.isBulkMissingCard(throwing))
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
        assertEquals(rows, CellEntry.LIST_STREAM_CODEC.decode(buf))
        assertThrows(IllegalArgumentException::class.java) {
            CellEntry.LIST_STREAM_CODEC.encode(RegistryFriendlyByteBuf(), List(513) { rows[1] })
        }
        assertEquals(listOf(LocatorMode.SEARCH, LocatorMode.COMPRESSION, LocatorMode.SEARCH),
            listOf(-1, 1, 2).map { LocatorMode.byId(it) })
    }

    @Test
    fun screenRowsSearchAndUpdate() {
        open()
        for ((from, button, to) in listOf(Triple(16, 0, 4), Triple(4, 1, 16), Triple(5, 0, 6))) {
            Config.guiRows.set(from)
            mc.setScreen(mc.screen)
            draw()
            click("$from", button)
            assertEquals(to, Config.guiRows.get())
        }
        Config.guiRows.set(null)

        searchBox().value = "iron"
        assertTrue("4 results" in draw())
        Thread.sleep(300)
        assertTrue("3 results" in draw())

        val rows = (1..20).map { CellEntry(BlockPos(it, 64, 0), Level.OVERWORLD, iron, 1L, false) }
        PacketDistributor.sendToPlayer(player, S2CUpdateEntries(rows, LocatorMode.SEARCH, "iron"))
        mc.screen!!.mouseScrolled(0.0, 0.0, 0.0, -20.0)
        draw()
        click("Iron Ingot")
        draw()
        assertTrue(Host.graphics.fills.any { it[4] == 0x66FFA020 })
        PacketDistributor.sendToPlayer(player, S2CUpdateEntries(rows.take(10), LocatorMode.SEARCH, "iron"))
        assertEquals("3, 64, 0", draw().first { it.endsWith(", 64, 0") })
        assertNull(ClientCache.selected)
        assertFalse(Host.graphics.fills.any { it[4] == 0x66FFA020 })
    }

    @Test
    fun renderSelectionAndDimension() {
        Host.holdNewLocator()
        ClientCache.set(listOf(BlockPos(1, 1, 1), BlockPos(2, 2, 2)), Level.OVERWORLD)
        ClientCache.selected = BlockPos(9, 9, 9)
        assertEquals(3 to true, renderWorld())
        ClientCache.selected = BlockPos(2, 2, 2)
        assertEquals(2 to true, renderWorld())
        mc.level = ClientLevel(Level.NETHER)
        assertEquals(0 to false, renderWorld())
    }
}
