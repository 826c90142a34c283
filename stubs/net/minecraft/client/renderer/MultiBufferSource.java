// Stand-in for Minecraft's MultiBufferSource: its BufferSource records, per render type, each vertex (position through the pose, colour, normal).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);

    class BufferSource implements MultiBufferSource {
        /** Each vertex as x, y, z, r, g, b, a, nx, ny, nz. */
        public final Map<RenderType, List<float[]>> vertices = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType type) {
            // Each render type keeps one list that grows and is never drained; Minecraft's buffer
            // source draws and clears its buffers at endBatch.
            List<float[]> out = vertices.computeIfAbsent(type, t -> new ArrayList<>());
            return new VertexConsumer() {
                @Override
                public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
                    Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
                    out.add(new float[] {p.x, p.y, p.z, 0, 0, 0, 0, 0, 0, 0});
                    return this;
                }

                @Override
                public VertexConsumer setColor(int r, int g, int b, int a) {
                    System.arraycopy(new float[] {r, g, b, a}, 0, out.get(out.size() - 1), 3, 4);
                    return this;
                }

                @Override
                public VertexConsumer setNormal(float nx, float ny, float nz) {
                    System.arraycopy(new float[] {nx, ny, nz}, 0, out.get(out.size() - 1), 7, 3);
                    return this;
                }
            };
        }
    }
}
