/*
 * Draws each position from ClientCache as a translucent box with outlined edges, tinted
 * differently when it is the selected one, plus a thin column above the selected block. render
 * reads the cached list, the selected position and the dimension, and stops early when there is
 * nothing to draw or the player is in another dimension. For each position it builds a
 * camera-relative box and passes it to addQuads and addEdges. Each primitive is sent twice: once
 * with a normal depth test and once through a pass that only draws where something is in front, so
 * boxes stay visible through walls but look dimmer there.
 */
package dev.alrabex.disklocator.client

import com.mojang.blaze3d.vertex.DefaultVertexFormat
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import com.mojang.blaze3d.vertex.VertexFormat

import java.util.OptionalDouble

import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderStateShard
import net.minecraft.client.renderer.RenderType
import net.minecraft.util.Mth
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.shapes.Shapes

import org.joml.Matrix4f

/**
 * X-ray highlight for the found disks: a translucent fill, edge lines, and a steady beam on
 * the selected one, with a two-layer treatment (normal + dimmed behind-pass) so disks show
 * through walls yet stay identifiable. Vanilla shaders and render state only.
 */
object RenderBlockOutline {

    // Depth function GL_GREATER (516): only draws where something is in front.
    private val behindDepth: RenderStateShard.DepthTestStateShard =
        RenderStateShard.DepthTestStateShard(">", 516)

    /**
     * Each front/behind pair differs only in depth test. Both use COLOR_WRITE, so neither writes
     * depth, and the boxes never hide each other or the world.
     */
    private val fillFront: RenderType = quadType("disklocator_fill_front", RenderStateShard.LEQUAL_DEPTH_TEST)
    private val fillBehind: RenderType = quadType("disklocator_fill_behind", behindDepth)
    private val edgeFront: RenderType = lineType("disklocator_edge_front", RenderStateShard.LEQUAL_DEPTH_TEST)
    private val edgeBehind: RenderType = lineType("disklocator_edge_behind", behindDepth)

    /**
     * Builds a POSITION_COLOR quad type with a 256-byte initial buffer, sorting on upload enabled
     * for translucency, and culling off so every face shows whatever its winding.
     */
    private fun quadType(name: String, depth: RenderStateShard.DepthTestStateShard): RenderType =
        RenderType.create(
            name,
            DefaultVertexFormat.POSITION_COLOR,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.builder()
                .setShaderState(RenderStateShard.POSITION_COLOR_SHADER)
                .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                .setDepthTestState(depth)
                .setCullState(RenderStateShard.NO_CULL)
                .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                .createCompositeState(false),
        )

    /**
     * The lines shader reads each vertex normal as the line direction, which is why this format
     * carries a normal and addEdges fills it in; the lines are drawn 3.0 wide.
     */
    private fun lineType(name: String, depth: RenderStateShard.DepthTestStateShard): RenderType =
        RenderType.create(
            name,
            DefaultVertexFormat.POSITION_COLOR_NORMAL,
            VertexFormat.Mode.LINES,
            256,
            false,
            false,
            RenderType.CompositeState.builder()
                .setShaderState(RenderStateShard.RENDERTYPE_LINES_SHADER)
                .setLineState(RenderStateShard.LineStateShard(OptionalDouble.of(3.0)))
                .setTransparencyState(RenderStateShard.TRANSLUCENT_TRANSPARENCY)
                .setDepthTestState(depth)
                .setCullState(RenderStateShard.NO_CULL)
                .setWriteMaskState(RenderStateShard.COLOR_WRITE)
                .createCompositeState(false),
        )

    fun render(poseStack: PoseStack, buffers: MultiBufferSource, camera: Camera) {
        val positions = ClientCache.highlights
        val selected = ClientCache.selected
        // An empty list with no selection returns before any level or buffer work.
        if (positions.isEmpty() && selected == null) return
        val level = Minecraft.getInstance().level ?: return
        val dim = ClientCache.dimension
        // A null cached dimension draws the positions in whatever dimension the player is in.
        if (dim != null && dim != level.dimension()) return

        val cam = camera.position
        val pose = poseStack.last().pose()
        // The selection is appended only when it is absent from the list, so it is drawn even if
        // missing and never drawn twice.
        val all = if (selected != null && selected !in positions) positions + selected else positions

        val ff = buffers.getBuffer(fillFront)
        val fb = buffers.getBuffer(fillBehind)
        val ef = buffers.getBuffer(edgeFront)
        val eb = buffers.getBuffer(edgeBehind)

        for (p in all) {
            val isSelected = p == selected
            // The box reaches 0.012 past each block face and is shifted by the camera: a block at
            // (10,64,-3) with the camera at (10.5,65.6,-2.5) gives a min corner of
            // (-0.512,-1.612,-0.512).
            val box = AABB(p).inflate(0.012).move(-cam.x, -cam.y, -cam.z)
            // The selected fill is orange (255,160,32) and the others are green (48,224,96); alpha
            // 56 in front against 32 behind makes hidden parts fainter.
            val fr = if (isSelected) 255 else 48
            val fg = if (isSelected) 160 else 224
            val fbl = if (isSelected) 32 else 96
            addQuads(ff, pose, box, fr, fg, fbl, 56)
            addQuads(fb, pose, box, fr, fg, fbl, 32)
            // Edges use brighter shades of the same hues, fully opaque in front and at 136 behind.
            val er = if (isSelected) 255 else 96
            val eg = if (isSelected) 192 else 255
            val ebl = if (isSelected) 64 else 144
            addEdges(ef, pose, box, er, eg, ebl, 255)
            addEdges(eb, pose, box, er, eg, ebl, 136)

            if (isSelected) {
                // The column is 0.3 wide, centred on the block, and runs from its top face (y+1)
                // up to the level's maxBuildHeight; it gets fill only, no edges.
                val beam = AABB(
                    p.x + 0.35 - cam.x, p.y + 1.0 - cam.y, p.z + 0.35 - cam.z,
                    p.x + 0.65 - cam.x, level.maxBuildHeight - cam.y, p.z + 0.65 - cam.z,
                )
                addQuads(ff, pose, beam, 255, 160, 32, 48)
                addQuads(fb, pose, beam, 255, 160, 32, 24)
            }
        }
    }

    private fun addEdges(buffer: VertexConsumer, pose: Matrix4f, box: AABB, r: Int, g: Int, b: Int, a: Int) {
        // For a single-box shape forAllEdges yields its 12 edges, and each becomes one two-vertex
        // line segment.
        Shapes.create(box).forAllEdges { x1, y1, z1, x2, y2, z2 ->
            var nx = (x2 - x1).toFloat()
            var ny = (y2 - y1).toFloat()
            var nz = (z2 - z1).toFloat()
            // Dividing by the length turns the edge into a unit direction, so a 1.024-long edge
            // along X gives the normal (1,0,0).
            val len = Mth.sqrt(nx * nx + ny * ny + nz * nz)
            nx /= len
            ny /= len
            nz /= len
            buffer.addVertex(pose, x1.toFloat(), y1.toFloat(), z1.toFloat())
                .setColor(r, g, b, a)
                .setNormal(nx, ny, nz)
            buffer.addVertex(pose, x2.toFloat(), y2.toFloat(), z2.toFloat())
                .setColor(r, g, b, a)
                .setNormal(nx, ny, nz)
        }
    }

    /**
     * Emits the six faces as 24 vertices, four per face, which QUADS mode groups into one quad
     * each.
     */
    private fun addQuads(buffer: VertexConsumer, pose: Matrix4f, box: AABB, r: Int, g: Int, b: Int, a: Int) {
        val x1 = box.minX.toFloat()
        val y1 = box.minY.toFloat()
        val z1 = box.minZ.toFloat()
        val x2 = box.maxX.toFloat()
        val y2 = box.maxY.toFloat()
        val z2 = box.maxZ.toFloat()

        // Bottom and top.
        quadVertex(buffer, pose, r, g, b, a, x1, y1, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y1, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y1, z2)
        quadVertex(buffer, pose, r, g, b, a, x1, y1, z2)

        quadVertex(buffer, pose, r, g, b, a, x1, y2, z1)
        quadVertex(buffer, pose, r, g, b, a, x1, y2, z2)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z2)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z1)

        // North and south.
        quadVertex(buffer, pose, r, g, b, a, x1, y1, z1)
        quadVertex(buffer, pose, r, g, b, a, x1, y2, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y1, z1)

        quadVertex(buffer, pose, r, g, b, a, x1, y1, z2)
        quadVertex(buffer, pose, r, g, b, a, x2, y1, z2)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z2)
        quadVertex(buffer, pose, r, g, b, a, x1, y2, z2)

        // West and east.
        quadVertex(buffer, pose, r, g, b, a, x1, y1, z1)
        quadVertex(buffer, pose, r, g, b, a, x1, y1, z2)
        quadVertex(buffer, pose, r, g, b, a, x1, y2, z2)
        quadVertex(buffer, pose, r, g, b, a, x1, y2, z1)

        quadVertex(buffer, pose, r, g, b, a, x2, y1, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z1)
        quadVertex(buffer, pose, r, g, b, a, x2, y2, z2)
        quadVertex(buffer, pose, r, g, b, a, x2, y1, z2)
    }

    /**
     * Supplies position and colour only, matching the POSITION_COLOR format of the quad types.
     */
    private fun quadVertex(buffer: VertexConsumer, pose: Matrix4f, r: Int, g: Int, b: Int, a: Int, x: Float, y: Float, z: Float) {
        buffer.addVertex(pose, x, y, z).setColor(r, g, b, a)
    }
}
