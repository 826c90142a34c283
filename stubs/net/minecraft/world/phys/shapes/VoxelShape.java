// Stand-in for Minecraft's VoxelShape: one box, whose 12 edges it hands out.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    private final AABB box;

    VoxelShape(AABB box) { this.box = box; }

    public void forAllEdges(Shapes.DoubleLineConsumer action) {
        double[] xs = {box.minX, box.maxX}, ys = {box.minY, box.maxY}, zs = {box.minZ, box.maxZ};
        for (double y : ys) for (double z : zs) action.consume(xs[0], y, z, xs[1], y, z);
        for (double x : xs) for (double z : zs) action.consume(x, ys[0], z, x, ys[1], z);
        for (double x : xs) for (double y : ys) action.consume(x, y, zs[0], x, y, zs[1]);
    }
}
