/*
 * Draws a pig-shaped mob with the vanilla pig model, but submits only its render layers and never
 * the base body; a spectral overlay layer is added at construction. Each frame extractRenderState
 * copies the entity's synced REVEALED flag into the render state. submit then builds the
 * living-entity pose transform and hands it to every layer. The texture is always the vanilla pig
 * texture, with a translucent render type.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.client.layer.SpectralOverlayLayer
import dev.evveto.witchery.content.entity.SpectralPigEntity
import net.minecraft.client.model.animal.pig.PigModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.rendertype.RenderType
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier

/**
 * A 0.0f shadow radius means the spirit casts no ground shadow.
 */
class SpectralPigRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<SpectralPigEntity, SpectralPigRenderer.SpectralPigRenderState, PigModel>(
        context,
        PigModel(context.bakeLayer(ModelLayers.PIG)),
        0.0f
    ) {

    init {
        addLayer(SpectralOverlayLayer(this))
    }

    class SpectralPigRenderState : LivingEntityRenderState() {
        var isRevealed = false
    }

    override fun extractRenderState(entity: SpectralPigEntity, state: SpectralPigRenderState, partialTicks: Float) {
        super.extractRenderState(entity, state, partialTicks)
        // The value comes from the entity's synced data, so the client sees what the server set.
        state.isRevealed = entity.entityData.get(SpectralPigEntity.REVEALED)
    }

    override fun submit(
        state: SpectralPigRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // Every transform below is undone by the popPose at the end, so nothing carries over to
        // the next entity drawn on this stack.
        poseStack.pushPose()

        val scale = state.scale
        poseStack.scale(scale, scale, scale)

        setupRotations(state, poseStack, state.bodyRot, scale)

        // Flip the model into render space
        poseStack.scale(-1f, -1f, 1f)

        scale(state, poseStack)
        // Offsets by the model's pivot height of about 1.5 blocks so the flipped model stands on
        // the entity's position.
        poseStack.translate(0.0f, -1.501f, 0.0f)

        // Only the layers are rendered, not the base model
        if (shouldRenderLayers(state) && layers.isNotEmpty()) {
            // The model parts are posed once here, so every layer draws the same animated pose.
            model.setupAnim(state)
            for (layer in layers) {
                layer.submit(poseStack, submitNodeCollector, state.lightCoords, state, state.yRot, state.xRot)
            }
        }

        poseStack.popPose()
    }

    override fun getRenderType(
        state: SpectralPigRenderState,
        isBodyVisible: Boolean,
        forceTransparent: Boolean,
        appearGlowing: Boolean
    ): RenderType {
        val resourceLocation = getTextureLocation(state)
        // Translucent, so alpha in the texture shows through.
        return RenderTypes.entityTranslucent(resourceLocation)
    }

    override fun getTextureLocation(state: SpectralPigRenderState): Identifier {
        // Ignores the state, so every spectral pig gets the same texture.
        return Identifier.withDefaultNamespace("textures/entity/pig/pig.png")
    }

    override fun createRenderState(): SpectralPigRenderState {
        return SpectralPigRenderState()
    }
}
