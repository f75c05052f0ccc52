/*
 * Draws the nightmare mob with a translucent render type so it can fade while intangible.
 * extractRenderState copies the synced INTANGIBLE flag and the entity's scale into a
 * NightmareRenderState on each extraction. submit reads only that state: it picks the alpha,
 * rotates, flips and scales the pose stack, and submits the model once. The pose is pushed before
 * and popped after the submission, so none of these transforms carry over to later draws.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery.Companion.id
import dev.evveto.witchery.client.model.NightmareEntityModel
import dev.evveto.witchery.content.entity.NightmareEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.resources.Identifier

class NightmareEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<NightmareEntity, NightmareEntityRenderer.NightmareRenderState, NightmareEntityModel>(
        context, NightmareEntityModel(context.bakeLayer(NightmareEntityModel.LAYER_LOCATION)), 0.3f
    ) {
    /**
     * Per-frame snapshot that submit draws from; the two extra fields default to a solid, unscaled
     * entity until extractRenderState fills them.
     */
    class NightmareRenderState : LivingEntityRenderState() {
        var intangible = false
        var entityScale = 1f
    }

    override fun createRenderState(): NightmareRenderState = NightmareRenderState()

    override fun extractRenderState(livingEntity: NightmareEntity, livingEntityRenderState: NightmareRenderState, partialTick: Float) {
        super.extractRenderState(livingEntity, livingEntityRenderState, partialTick)
        livingEntityRenderState.intangible = livingEntity.entityData.get(NightmareEntity.INTANGIBLE)
        livingEntityRenderState.entityScale = livingEntity.scale
    }

    override fun getTextureLocation(livingEntityRenderState: NightmareRenderState): Identifier = id("textures/entity/nightmare.png")

    /**
     * Multiplies the entity's own scale by a fixed 1.5, so an entity at scale 1 draws at 1.5 and
     * one at scale 2 draws at 3.
     */
    override fun scale(livingEntityRenderState: NightmareRenderState, poseStack: PoseStack) {
        poseStack.scale(livingEntityRenderState.entityScale, livingEntityRenderState.entityScale, livingEntityRenderState.entityScale)
        poseStack.scale(1.5f, 1.5f, 1.5f)
    }

    override fun submit(
        nightmareRenderState: NightmareRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        cameraRenderState: CameraRenderState,
    ) {
        // Intangible lowers alpha to 100 of 255, about 39% opacity. The tint colour stays white,
        // so an intangible nightmare gets 0x64FFFFFF and a solid one gets 0xFFFFFFFF.
        val alpha = if (nightmareRenderState.intangible) 100 else 255
        val tintedColor = alpha shl 24 or (0xFF shl 16) or (0xFF shl 8) or 0xFF

        val renderType = RenderTypes.entityTranslucent(id("textures/entity/nightmare.png"))

        val scale = 1.5f

        poseStack.pushPose()

        setupRotations(nightmareRenderState, poseStack, nightmareRenderState.bodyRot, scale)
        // Flips X and Y before scaling, so the translate below is measured in flipped model units
        // multiplied by entityScale × 1.5.
        poseStack.scale(-1f, -1f, 1f)
        scale(nightmareRenderState, poseStack)
        poseStack.translate(0.0f, -1.501f, 0.0f)

        submitNodeCollector.submitModel(
            model,
            nightmareRenderState,
            poseStack,
            renderType,
            nightmareRenderState.lightCoords,
            OverlayTexture.NO_OVERLAY,
            tintedColor,
            null,
            0,
            null
        )
        poseStack.popPose()
    }

}
