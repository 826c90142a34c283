// Stand-in for Minecraft's Mth: float square root.
package net.minecraft.util;

public final class Mth {
    public static float sqrt(float value) { return (float) Math.sqrt(value); }
}
