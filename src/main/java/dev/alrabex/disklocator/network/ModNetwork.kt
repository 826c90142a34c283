package dev.alrabex.disklocator.network

import appeng.api.networking.IGrid
import dev.alrabex.disklocator.GridScanner
import dev.alrabex.disklocator.data.LocatorMode
import dev.alrabex.disklocator.item.ItemDiskLocator
import dev.alrabex.disklocator.network.packet.C2SCloseGui
import dev.alrabex.disklocator.network.packet.ServerCloseGuiHandler
import dev.alrabex.disklocator.network.packet.C2SRescan
import dev.alrabex.disklocator.network.packet.ServerRescanHandler
import dev.alrabex.disklocator.network.packet.S2COpenGui
import dev.alrabex.disklocator.network.packet.ClientOpenGuiHandler
import dev.alrabex.disklocator.network.packet.S2CUpdateEntries
import dev.alrabex.disklocator.network.packet.ClientUpdateEntriesHandler
import net.minecraft.world.entity.player.Player
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.registration.HandlerThread
import java.util.Collections
import java.util.UUID
import java.util.WeakHashMap

/**
 * Per-player session store. An entry is added whenever the GUI is opened and removed when the
 * client reports the GUI closed.
 */
object ModNetwork {

    // Tracks which grid each player last opened the GUI for, for rescan requests.
    // Uses a WeakHashMap-backed map so entries for unreferenced player UUIDs can be collected.
    private val sessions: MutableMap<UUID, IGrid> = Collections.synchronizedMap(WeakHashMap())

    fun registerNetwork(event: RegisterPayloadHandlersEvent) {
        // Version "1" must match on both sides. Handlers run on the network thread, so anything
        // touching game state has to be moved to the main thread.
        val reg = event.registrar("1").executesOn(HandlerThread.NETWORK)
        reg.playToClient(S2COpenGui.TYPE,          S2COpenGui.STREAM_CODEC,          ClientOpenGuiHandler)
        reg.playToClient(S2CUpdateEntries.TYPE,    S2CUpdateEntries.STREAM_CODEC,    ClientUpdateEntriesHandler)
        reg.playToServer(C2SRescan.TYPE,           C2SRescan.STREAM_CODEC,           ServerRescanHandler)
        reg.playToServer(C2SCloseGui.TYPE,         C2SCloseGui.STREAM_CODEC,         ServerCloseGuiHandler)
    }

    /**
     * Records the session, performs the initial scan, and opens the GUI on the client.
     */
    fun initConnection(player: Player, grid: IGrid, mode: LocatorMode, query: String) {
        // The grid is recorded for any Player. The scan and the packet happen only for a
        // ServerPlayer.
        sessions[player.uuid] = grid
        if (player !is ServerPlayer) return
        val entries = GridScanner.scan(grid, mode, query)
        PacketDistributor.sendToPlayer(player, S2COpenGui(entries, mode, query))
    }

    /**
     * Called when the client requests a rescan.
     * Re-scans using the last known grid for that player.
     */
    fun rescan(player: Player, mode: LocatorMode, query: String) {
        // With no recorded session (never opened, or already closed), the request is dropped
        // without a reply.
        val grid = sessions[player.uuid] ?: return
        if (player !is ServerPlayer) return

        // Persist the new mode on the held locator; a player who no longer holds one gets no scan.
        val locator = listOf(player.mainHandItem, player.offhandItem)
            .firstOrNull { it.item is ItemDiskLocator } ?: return
        ItemDiskLocator.setMode(locator, mode)

        // This scans the grid stored at open time; it is not looked up again from the held item.
        val entries = GridScanner.scan(grid, mode, query)
        PacketDistributor.sendToPlayer(player, S2CUpdateEntries(entries, mode, query))
    }

    fun removeSession(player: Player) {
        sessions.remove(player.uuid)
    }
}
