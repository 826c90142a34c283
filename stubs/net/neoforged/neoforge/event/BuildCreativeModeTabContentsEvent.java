// Stand-in for NeoForge's BuildCreativeModeTabContentsEvent: one tab's contents; keeps what it accepts.
package net.neoforged.neoforge.event;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class BuildCreativeModeTabContentsEvent extends Event {
    public final List<Item> accepted = new ArrayList<>();
    private final ResourceKey<CreativeModeTab> tabKey;

    public BuildCreativeModeTabContentsEvent(ResourceKey<CreativeModeTab> tabKey) { this.tabKey = tabKey; }
    public ResourceKey<CreativeModeTab> getTabKey() { return tabKey; }
    /**
     * Only appends to accepted, duplicates included, whereas NeoForge's event takes item stacks
     * with a tab visibility.
     */
    public void accept(Item item) { accepted.add(item); }
}
