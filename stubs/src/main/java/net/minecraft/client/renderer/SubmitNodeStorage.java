// Stand-in for Minecraft's SubmitNodeStorage: the frame's collector; each submitted model is posed from its state at once and recorded, as is
// each model part, item and text (orders are not kept; shadows, flames, leashes, blocks, custom geometry and particles are not drawn by anything here).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import org.joml.Quaternionf;

public class SubmitNodeStorage implements SubmitNodeCollector {
    /** A model as drawn: the model (posed for the state), its state, render type, transforms and ARGB tint. */
    public record ModelSubmit(Model<?> model, Object state, RenderType renderType, List<String> transforms, int tintedColor) {}

    /** A model part as drawn: the part, its render type and transforms. */
    public record PartSubmit(ModelPart part, RenderType renderType, List<String> transforms) {}

    /** An item as drawn: where it is shown, its quads, transforms and the colours of its tinted layers. */
    public record ItemSubmit(ItemDisplayContext displayContext, List<BakedQuad> quads, List<String> transforms, int[] tintLayers) {}

    /** A block model as drawn: its render type (naming the block state) and transforms. */
    public record BlockSubmit(RenderType renderType, List<String> transforms) {}

    /** A text as drawn: its characters and transforms. */
    public record TextSubmit(String text, List<String> transforms) {}

    /** Every model submitted this frame, oldest first. */
    public final List<ModelSubmit> models = new ArrayList<>();
    /** Every model part submitted this frame, oldest first. */
    public final List<PartSubmit> parts = new ArrayList<>();
    /** Every item submitted this frame, oldest first. */
    public final List<ItemSubmit> items = new ArrayList<>();
    /** Every block model submitted this frame, oldest first. */
    public final List<BlockSubmit> blocks = new ArrayList<>();
    /** Every text submitted this frame, oldest first. */
    public final List<TextSubmit> texts = new ArrayList<>();

    @Override
    public OrderedSubmitNodeCollector order(int order) { return this; }

    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords,
                                int tintedColor, TextureAtlasSprite sprite, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        model.setupAnim(state);
        models.add(new ModelSubmit(model, state, renderType, List.copyOf(poseStack.last().transforms), tintedColor));
    }

    @Override
    public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int lightCoords, int overlayCoords, int outlineColor, int[] tintLayers,
                           List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
        items.add(new ItemSubmit(displayContext, quads, List.copyOf(poseStack.last().transforms), tintLayers));
    }

    @Override
    public void submitShadow(PoseStack poseStack, float radius, List<EntityRenderState.ShadowPiece> pieces) {}

    @Override
    public void submitNameTag(PoseStack poseStack, Vec3 pos, int lightCoords, Component name, boolean visible, int backgroundColor,
                              double squaredDistanceToCamera, CameraRenderState cameraState) {}

    @Override
    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence chars, boolean underline, Font.DisplayMode displayMode,
                           int lightCoords, int color, int shadowColor, int backgroundColor) {
        texts.add(new TextSubmit(chars.text(), List.copyOf(poseStack.last().transforms)));
    }

    @Override
    public void submitFlame(PoseStack poseStack, EntityRenderState entityRenderState, Quaternionf rotation) {}

    @Override
    public void submitLeash(PoseStack poseStack, EntityRenderState.LeashState leashState) {}

    @Override
    public void submitModelPart(ModelPart modelPart, PoseStack poseStack, RenderType renderType, int lightCoords, int overlayCoords, TextureAtlasSprite sprite,
                                boolean sheeted, boolean hasFoil, int tintedColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay, int outlineColor) {
        parts.add(new PartSubmit(modelPart, renderType, List.copyOf(poseStack.last().transforms)));
    }

    @Override
    public void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState movingBlockRenderState) {}

    @Override
    public void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tintedColor, int lightCoords,
                                 int overlayCoords, int outlineColor) {
        blocks.add(new BlockSubmit(renderType, List.copyOf(poseStack.last().transforms)));
    }

    @Override
    public void submitBreakingBlockModel(PoseStack poseStack, BlockStateModel model, long randomness, int breakingProgress) {}

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer customGeometryRenderer) {}

    @Override
    public void submitParticleGroup(SubmitNodeCollector.ParticleGroupRenderer particleGroupRenderer) {}
}
