// Stand-in for Minecraft's RenderType: a named type of geometry; its state is kept by name only.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType extends RenderStateShard {
    private RenderType(String name) { super(name); }

    /**
     * Keeps only the name; format, mode, buffer size and state are ignored, unlike Minecraft,
     * which builds its draw setup from them.
     */
    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name);
    }

    public static final class CompositeState {
        public static Builder builder() { return new Builder(); }

        public static final class Builder {
            public Builder setShaderState(RenderStateShard state) { return this; }
            public Builder setTransparencyState(RenderStateShard state) { return this; }
            public Builder setDepthTestState(RenderStateShard.DepthTestStateShard state) { return this; }
            public Builder setCullState(RenderStateShard state) { return this; }
            public Builder setWriteMaskState(RenderStateShard state) { return this; }
            public Builder setLineState(RenderStateShard.LineStateShard state) { return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(); }
        }
    }
}
