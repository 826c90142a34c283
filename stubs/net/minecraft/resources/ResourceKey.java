// Stand-in for Minecraft's ResourceKey: a location within a registry, equal by both; its stream codec writes the location.
package net.minecraft.resources;

import io.netty.buffer.ByteBuf;
import net.minecraft.core.Registry;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /**
     * Each call makes a new key; Minecraft interns them, so equal keys there are one object.
     */
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return new ResourceKey<>(ResourceLocation.parse("root"), location);
    }

    public static <T> StreamCodec<ByteBuf, ResourceKey<T>> streamCodec(ResourceKey<? extends Registry<T>> registry) {
        return StreamCodec.of((buf, key) -> ByteBufCodecs.STRING_UTF8.encode(buf, key.location.toString()),
                buf -> create(registry, ResourceLocation.parse(ByteBufCodecs.STRING_UTF8.decode(buf))));
    }
}
