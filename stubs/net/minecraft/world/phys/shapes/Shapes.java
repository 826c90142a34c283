// Stand-in for Minecraft's Shapes: makes a shape of a box.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    public static VoxelShape create(AABB box) { return new VoxelShape(box); }

    @FunctionalInterface
    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
