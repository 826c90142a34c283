// Stand-in for Kotlin for Forge's KotlinModLoadingContext: holds the one mod event bus, a real bus.
package thedarkcolour.kotlinforforge.neoforge;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class KotlinModLoadingContext {
    private static final KotlinModLoadingContext INSTANCE = new KotlinModLoadingContext();
    private final IEventBus modBus = BusBuilder.builder().build();

    public static KotlinModLoadingContext get() { return INSTANCE; }
    public IEventBus getKEventBus() { return modBus; }
}
