// Stand-in for Minecraft's Minecraft: the client's player, level and screen at a fixed GUI size; submitted work runs at once.
package net.minecraft.client;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public int guiWidth = 480, guiHeight = 270;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final SoundManager soundManager = new SoundManager();

    public static Minecraft getInstance() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    /**
     * Runs the task on the calling thread before returning; the real client queues it for its main
     * thread unless already on it.
     */
    public CompletableFuture<Void> submit(Runnable task) {
        task.run();
        return CompletableFuture.completedFuture(null);
    }

    public RenderBuffers renderBuffers() { return renderBuffers; }
    public SoundManager getSoundManager() { return soundManager; }
}
