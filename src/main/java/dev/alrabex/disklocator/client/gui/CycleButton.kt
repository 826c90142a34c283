/*
 * Extends the vanilla button so a right click also acts. A right click on an active, visible
 * button plays the press sound and runs onRight. Every other click goes to the normal Button
 * handling, which runs onLeft.
 */
package dev.alrabex.disklocator.client.gui

import net.minecraft.client.Minecraft
import net.minecraft.client.gui.components.Button
import net.minecraft.network.chat.Component

/** Small button that runs [onLeft] on a left click and [onRight] on a right click. */
class CycleButton(
    x: Int, y: Int, width: Int, height: Int,
    message: Component,
    private val onLeft: () -> Unit,
    private val onRight: () -> Unit,
) : Button(x, y, width, height, message, { onLeft() }, DEFAULT_NARRATION) {

    override fun mouseClicked(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Button 1 is the right mouse button; clicked() checks that the point falls inside the
        // widget bounds.
        if (active && visible && button == 1 && clicked(mouseX, mouseY)) {
            playDownSound(Minecraft.getInstance().soundManager)
            onRight()
            return true
        }
        return super.mouseClicked(mouseX, mouseY, button)
    }
}
