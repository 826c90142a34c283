// Stand-in for AE2's AEKeyRendering: a key's name, and a grey square for its icon.
package appeng.api.client;

import appeng.api.stacks.AEKey;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public final class AEKeyRendering {
    public static void drawInGui(Minecraft minecraft, GuiGraphics graphics, int x, int y, AEKey key) {
        graphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
    }

    public static Component getDisplayName(AEKey key) { return key.getDisplayName(); }
}
