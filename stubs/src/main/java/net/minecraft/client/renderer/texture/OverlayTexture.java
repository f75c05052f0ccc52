// Stand-in for Minecraft's OverlayTexture: the packed overlay coordinates (hurt flash, white flash) a model is drawn with.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = pack(0, 10);

    private OverlayTexture() {}

    public static int pack(int u, int v) { return u | v << 16; }
}
