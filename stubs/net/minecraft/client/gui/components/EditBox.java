// Stand-in for Minecraft's EditBox: a text field; setting its value calls the responder; it draws its value or its hint.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Component hint = Component.empty();
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setHint(Component hint) { this.hint = hint; }
    public String getValue() { return value; }

    /**
     * Keeps the whole string; Minecraft's EditBox applies its filter and cuts the value to its
     * maximum length, 32 by default.
     */
    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        Component shown = value.isEmpty() ? hint : Component.literal(value);
        if (visible) graphics.drawString(Minecraft.getInstance().font, shown, getX(), getY(), 0xE0E0E0);
    }
}
