// Stand-in for Minecraft's ModelFeatureRenderer: only its crumbling overlay (a block's breaking progress drawn over a model).
package net.minecraft.client.renderer.feature;

public final class ModelFeatureRenderer {
    private ModelFeatureRenderer() {}

    public record CrumblingOverlay(int progress) {}
}
