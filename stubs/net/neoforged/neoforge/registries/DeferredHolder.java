// Stand-in for NeoForge's DeferredHolder: an entry's id, bound to the entry once its registry event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    DeferredHolder(ResourceLocation id) { this.id = id; }
    public ResourceLocation getId() { return id; }

    @SuppressWarnings("unchecked")
    void bind(Object value) { this.value = (T) value; }

    @Override
    public T get() {
        if (value == null) throw new IllegalStateException("Trying to access unbound value: " + id);
        return value;
    }
}
