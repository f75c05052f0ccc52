// Stand-in for Minecraft's SignRenderer: draws standing and wall signs (textures/entity/signs/<wood>.png).
package net.minecraft.client.renderer.blockentity;

public class SignRenderer extends AbstractSignRenderer {
    public SignRenderer(BlockEntityRendererProvider.Context context) { super("signs", -12f, -14f, -1f, 24f, 12f, 2f); }
}
