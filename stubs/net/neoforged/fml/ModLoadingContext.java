// Stand-in for FML's ModLoadingContext: hands out the container of the mod being loaded.
package net.neoforged.fml;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final ModContainer container = new ModContainer();

    public static ModLoadingContext get() { return INSTANCE; }
    public ModContainer getActiveContainer() { return container; }
}
