// Stand-in for AE2's AEItemKey: the key of an item, one per item; named as the item.
package appeng.api.stacks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;

public final class AEItemKey extends AEKey {
    private static final Map<Item, AEItemKey> KEYS = new ConcurrentHashMap<>();
    private final Item item;

    private AEItemKey(Item item) { this.item = item; }
    public static AEItemKey of(Item item) { return KEYS.computeIfAbsent(item, AEItemKey::new); }
    public Item getItem() { return item; }
    @Override public Component getDisplayName() { return Component.translatable(item.getDescriptionId()); }
}
