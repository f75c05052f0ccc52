// Stand-in for Blaze3D's RenderPipeline: a named way of drawing; here only its name, which draw calls record (the builder takes the shader,
// blend, depth and vertex settings, which nothing here draws with).
package com.mojang.blaze3d.pipeline;

import com.mojang.blaze3d.shaders.UniformType;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.Identifier;

public record RenderPipeline(Identifier location) {
    public static Builder builder(Snippet... snippets) { return new Builder(); }

    /** A shared part of several pipelines' settings. */
    public record Snippet() {}

    public static final class Builder {
        private Identifier location;

        public Builder withLocation(Identifier location) {
            this.location = location;
            return this;
        }

        public Builder withVertexShader(Identifier shader) { return this; }

        public Builder withFragmentShader(Identifier shader) { return this; }

        public Builder withShaderDefine(String define) { return this; }

        public Builder withSampler(String sampler) { return this; }

        public Builder withUniform(String name, UniformType type) { return this; }

        public Builder withColorTargetState(ColorTargetState state) { return this; }

        public Builder withDepthStencilState(DepthStencilState state) { return this; }

        public Builder withVertexFormat(VertexFormat format, VertexFormat.Mode mode) { return this; }

        public Builder withCull(boolean cull) { return this; }

        public RenderPipeline build() { return new RenderPipeline(location); }
    }
}
