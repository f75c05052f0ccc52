// Stand-in for Minecraft's SubmitNodeStorage: the frame's collector; each submitted model is posed from its state at once and recorded, as is each item.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.world.item.ItemDisplayContext;

public class SubmitNodeStorage implements SubmitNodeCollector {
    /** A model as drawn: the model (posed for the state), its state, render type, transforms and ARGB tint. */
    public record ModelSubmit(Model<?> model, Object state, RenderType renderType, List<String> transforms, int tintedColor) {}

    /** An item as drawn: where it is shown, its quads and transforms. */
    public record ItemSubmit(ItemDisplayContext displayContext, List<BakedQuad> quads, List<String> transforms) {}

    /** Every model submitted this frame, oldest first. */
    public final List<ModelSubmit> models = new ArrayList<>();
    /** Every item submitted this frame, oldest first. */
    public final List<ItemSubmit> items = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords,
                                int tintedColor, TextureAtlasSprite sprite, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        model.setupAnim(state);
        models.add(new ModelSubmit(model, state, renderType, List.copyOf(poseStack.last().transforms), tintedColor));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int lightCoords, int overlayCoords, int outlineColor, int[] tintLayers,
                           List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
        items.add(new ItemSubmit(displayContext, quads, List.copyOf(poseStack.last().transforms)));
    }
}
