// Stand-in for NeoForge's PacketDistributor: encodes a registered payload, decodes it again and hands it to the other side's handler.
package net.neoforged.neoforge.network;

import java.util.concurrent.CompletableFuture;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        deliver(payload, false, Minecraft.getInstance().player.connection);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // This stub ignores the player and delivers to the local client player, while NeoForge
        // sends over that player's connection.
        deliver(payload, true, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (registration == null || registration.toClient() != toClient) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go that way");
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        registration.handler().handle(registration.codec().decode(buf), new IPayloadContext() {
            @Override public Player player() { return receiver; }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                // This stub runs the task at once, while NeoForge queues it for the main thread.
                task.run();
                return CompletableFuture.completedFuture(null);
            }
        });
    }
}
