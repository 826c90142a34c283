// Stand-in for Minecraft's RenderStateShard: named render states; nothing is sent to a GPU.
package net.minecraft.client.renderer;

import java.util.OptionalDouble;

public class RenderStateShard {
    public static final DepthTestStateShard LEQUAL_DEPTH_TEST = new DepthTestStateShard("<=", 515);
    public static final RenderStateShard POSITION_COLOR_SHADER = new RenderStateShard("position_color_shader");
    public static final RenderStateShard RENDERTYPE_LINES_SHADER = new RenderStateShard("rendertype_lines_shader");
    public static final RenderStateShard TRANSLUCENT_TRANSPARENCY = new RenderStateShard("translucent_transparency");
    public static final RenderStateShard NO_CULL = new RenderStateShard("no_cull");
    public static final RenderStateShard COLOR_WRITE = new RenderStateShard("color_write");
    protected final String name;

    public RenderStateShard(String name) { this.name = name; }
    @Override public String toString() { return name; }

    public static class DepthTestStateShard extends RenderStateShard {
        /**
         * The function id is dropped and only the name kept, while Minecraft's shard uses the id
         * to set the depth function.
         */
        public DepthTestStateShard(String function, int functionId) { super("depth_test[" + function + "]"); }
    }

    public static class LineStateShard extends RenderStateShard {
        public LineStateShard(OptionalDouble width) { super("line_width[" + width + "]"); }
    }
}
