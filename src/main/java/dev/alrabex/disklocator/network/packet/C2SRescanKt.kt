@file:JvmName("C2SRescanKt")

package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.network.ModNetwork
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The rescan touches items and the grid, so it is queued onto the main server thread.
 */
val ServerRescanHandler: (C2SRescan, IPayloadContext) -> Unit = { message, ctx ->
    ctx.enqueueWork { ModNetwork.rescan(ctx.player(), message.mode, message.query) }
}
