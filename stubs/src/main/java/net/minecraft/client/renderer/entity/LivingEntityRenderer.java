// Stand-in for Minecraft's LivingEntityRenderer: turns, flips and scales the pose stack as the host does, submits the model with the
// render type its texture gives, then lets each layer draw over it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();
    protected final ItemModelResolver itemModelResolver;

    /** The shadow is not drawn here, so its radius is not kept. */
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.model = model;
        this.itemModelResolver = context.getItemModelResolver();
    }

    public final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }

    @Override
    public M getModel() { return model; }

    public abstract Identifier getTextureLocation(S state);

    /** The stand-in entity has no separate head and body yaw: the body faces the entity's yaw and the head looks straight on. */
    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = entity.getYRot();
        state.xRot = entity.getXRot();
        state.scale = entity.getScale();
    }

    protected void scale(S state, PoseStack poseStack) {}

    protected boolean shouldRenderLayers(S state) { return true; }

    /**
     * All three flags are ignored. Minecraft's version returns null for a hidden body, a
     * translucent type when forced transparent, and an outline type when glowing.
     */
    protected RenderType getRenderType(S state, boolean isBodyVisible, boolean forceTransparent, boolean appearGlowing) {
        return model.renderType(getTextureLocation(state));
    }

    protected void setupRotations(S state, PoseStack poseStack, float bodyRot, float scale) {
        // A sleeping entity gets no turn at all here, where Minecraft turns it to its bed. Death
        // and spin-attack rotations are not applied either.
        if (!state.hasPose(Pose.SLEEPING)) poseStack.mulPose(Axis.YP.rotationDegrees(180f - bodyRot));
    }

    @Override
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        poseStack.pushPose();
        poseStack.scale(state.scale, state.scale, state.scale);
        setupRotations(state, poseStack, state.bodyRot, state.scale);
        poseStack.scale(-1f, -1f, 1f);
        scale(state, poseStack);
        poseStack.translate(0f, -1.501f, 0f);
        // NO_OVERLAY means a hurt or dying entity never flashes red, unlike Minecraft, which takes
        // the overlay from its hurt state.
        submitNodeCollector.submitModel(model, state, poseStack, getRenderType(state, true, false, false), state.lightCoords,
                OverlayTexture.NO_OVERLAY, -1, null, 0, null);
        if (shouldRenderLayers(state)) for (RenderLayer<S, M> layer : layers) layer.submit(poseStack, submitNodeCollector, state.lightCoords, state, state.yRot, state.xRot);
        poseStack.popPose();
        super.submit(state, poseStack, submitNodeCollector, camera);
    }
}
