// Stand-in for Minecraft's LocalPlayer: the client's player, connected to its server player.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ServerPlayer connection;

    public LocalPlayer(ClientLevel level, ServerPlayer connection) {
        super(level, connection.getUUID());
        this.connection = connection;
    }
}
