// Stand-in for Minecraft's VertexFormat: a vertex layout and its draw modes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { LINES, QUADS }
}
