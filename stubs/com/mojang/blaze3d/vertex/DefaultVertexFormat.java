// Stand-in for Minecraft's DefaultVertexFormat: the two vertex layouts the mod names.
package com.mojang.blaze3d.vertex;

public final class DefaultVertexFormat {
    public static final VertexFormat POSITION_COLOR = new VertexFormat();
    public static final VertexFormat POSITION_COLOR_NORMAL = new VertexFormat();
}
