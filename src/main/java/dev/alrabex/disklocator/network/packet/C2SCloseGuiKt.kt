@file:JvmName("C2SCloseGuiKt")

package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.network.ModNetwork
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Runs directly on the network thread, not enqueued. It only removes this player's entry from the
 * synchronized session map.
 */
val ServerCloseGuiHandler: (C2SCloseGui, IPayloadContext) -> Unit = { _, ctx ->
    ModNetwork.removeSession(ctx.player())
}
