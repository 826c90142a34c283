@file:JvmName("S2COpenGuiKt")

package dev.alrabex.disklocator.network.packet

import dev.alrabex.disklocator.client.gui.GuiDiskLocator
import net.minecraft.client.Minecraft
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * This handler is registered on the network thread, so screen changes are handed to the client
 * main thread.
 */
val ClientOpenGuiHandler: (S2COpenGui, IPayloadContext) -> Unit = { message, _ ->
    Minecraft.getInstance().submit {
        val current = Minecraft.getInstance().screen
        // If the screen is already open, it is updated rather than replaced.
        if (current is GuiDiskLocator) {
            // Already open — refresh in place
            current.applyUpdate(message.entries, message.mode, message.query)
        } else {
            Minecraft.getInstance().setScreen(
                GuiDiskLocator(message.entries, message.mode, message.query)
            )
        }
    }
}
