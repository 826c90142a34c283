// Stand-in for Minecraft's AbstractWidget: a box with a message; a left click inside it, while active and visible, clicks it.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    private final int x, y;
    protected final int width, height;
    private final Component message;
    public boolean active = true;
    public boolean visible = true;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() { return x; }
    public int getY() { return y; }
    public Component getMessage() { return message; }
    /**
     * Ignores the tooltip; Minecraft shows it when the widget is hovered.
     */
    public void setTooltip(Tooltip tooltip) {}

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (visible) graphics.drawString(Minecraft.getInstance().font, getMessage(), x, y, 0xFFFFFF);
    }

    protected boolean clicked(double mouseX, double mouseY) {
        return active && visible && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || !clicked(mouseX, mouseY)) return false;
        playDownSound(Minecraft.getInstance().getSoundManager());
        onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}
    /**
     * Plays nothing; Minecraft's widget plays the button click sound here.
     */
    public void playDownSound(SoundManager soundManager) {}
}
