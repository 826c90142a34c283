// Stand-in for Minecraft's ServerPlayer: the server's player; keeps the last message it was shown.
package net.minecraft.server.level;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public Component lastMessage;

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(level, uuid);
        this.server = level.getServer();
    }

    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
}
