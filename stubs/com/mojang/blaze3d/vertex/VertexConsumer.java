// Stand-in for Minecraft's VertexConsumer: takes a vertex, its colour and its normal.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(Matrix4f pose, float x, float y, float z);

    VertexConsumer setColor(int r, int g, int b, int a);

    VertexConsumer setNormal(float nx, float ny, float nz);
}
