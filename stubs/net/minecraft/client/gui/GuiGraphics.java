// Stand-in for Minecraft's GuiGraphics: records each fill and each string it is asked to draw.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}

    public final List<Text> texts = new ArrayList<>();
    public final List<int[]> fills = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }

    public int drawString(Font font, Component text, int x, int y, int color) {
        texts.add(new Text(text.getString(), x, y, color));
        return x + font.width(text);
    }

    /**
     * Does nothing, so nothing is clipped; Minecraft clips drawing to this box.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {}
    public void disableScissor() {}
}
