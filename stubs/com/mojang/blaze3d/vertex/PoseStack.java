// Stand-in for Minecraft's PoseStack: one pose, the identity unless the host sets it.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    public Pose last() { return pose; }
    public record Pose(Matrix4f pose) {}
}
