// Stand-in for Minecraft's HangingSignRenderer: draws hanging signs (textures/entity/signs/hanging/<wood>.png).
package net.minecraft.client.renderer.blockentity;

public class HangingSignRenderer extends AbstractSignRenderer {
    public HangingSignRenderer(BlockEntityRendererProvider.Context context) { super("signs/hanging", -7f, 0f, -1f, 14f, 10f, 2f); }
}
