// Stand-in for Minecraft's ItemStackRenderState: how an item stack looks in one place, resolved each frame; it submits its quads with its layers' tints, or has its special model submit itself.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;

public class ItemStackRenderState {
    ItemDisplayContext displayContext;
    List<BakedQuad> quads = List.of();
    int[] tints = new int[0];
    SpecialModelRenderer<?> special;

    public boolean isEmpty() { return quads.isEmpty() && special == null; }

    public void clear() {
        quads = List.of();
        tints = new int[0];
        special = null;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        if (special != null) special.submit(null, poseStack, collector, lightCoords, overlayCoords, false, outlineColor);
        else collector.submitItem(poseStack, displayContext, lightCoords, overlayCoords, outlineColor, tints, quads, FoilType.NONE);
    }

    public enum FoilType {
        NONE
    }
}
