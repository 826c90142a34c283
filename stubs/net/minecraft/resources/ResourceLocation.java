// Stand-in for Minecraft's ResourceLocation: a namespace and a path, written as namespace:path.
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) {
        return new ResourceLocation(namespace, path);
    }

    /**
     * This stub checks no characters, while Minecraft throws ResourceLocationException on invalid
     * ones.
     */
    public static ResourceLocation parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    @Override public String toString() { return namespace + ":" + path; }
}
