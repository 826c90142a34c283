// Stand-in for Minecraft's ItemStack: an item with its own components, starting from the item's defaults.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;

public final class ItemStack {
    /**
     * Stacks in this stub have no count, while Minecraft's EMPTY has count zero and reports
     * isEmpty() as true.
     */
    public static final ItemStack EMPTY = new ItemStack(new Item(new Item.Properties()));
    private final Item item;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(Item item) {
        this.item = item;
        this.components = new HashMap<>(item.properties.components);
    }

    public Item getItem() { return item; }
    public int getMaxStackSize() { return item.properties.maxStackSize; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) { return (T) components.get(type); }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) { return (T) components.put(type, value); }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) { return (T) components.remove(type); }
}
