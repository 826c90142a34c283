// Stand-in for AE2's GridLinkables: the link handlers, by item.
package appeng.api.features;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;

public final class GridLinkables {
    private static final Map<Item, IGridLinkableHandler> HANDLERS = new HashMap<>();

    public static void register(Item item, IGridLinkableHandler handler) { HANDLERS.put(item, handler); }
    public static IGridLinkableHandler get(Item item) { return HANDLERS.get(item); }
}
