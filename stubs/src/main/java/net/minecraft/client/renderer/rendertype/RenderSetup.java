// Stand-in for Minecraft's RenderSetup: a render type's pipeline and bound textures (named for the record).
package net.minecraft.client.renderer.rendertype;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import net.minecraft.resources.Identifier;

public record RenderSetup(RenderPipeline pipeline, Identifier texture) {
    public static Builder builder(RenderPipeline pipeline) { return new Builder(pipeline); }

    public static final class Builder {
        private final RenderPipeline pipeline;
        private Identifier texture;

        private Builder(RenderPipeline pipeline) { this.pipeline = pipeline; }

        /** Binds the texture to the sampler (only one texture a setup here). */
        public Builder withTexture(String sampler, Identifier texture) {
            this.texture = texture;
            return this;
        }

        /** Lighting is not drawn here. */
        public Builder useLightmap() { return this; }

        public RenderSetup createRenderSetup() { return new RenderSetup(pipeline, texture); }
    }
}
