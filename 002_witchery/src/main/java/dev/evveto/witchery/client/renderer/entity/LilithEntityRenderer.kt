/*
 * Draws the Lilith mob and shrinks it once the entity reports itself defeated. On each frame,
 * extraction copies the defeated flag from the entity's synced data into a dedicated render state.
 * Submission reads the flag from that state, scales the pose stack and then hands off to the
 * standard mob drawing.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.LilithEntityModel
import dev.evveto.witchery.content.entity.LilithEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier

class LilithEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<LilithEntity, LilithEntityRenderer.LilithRenderState, LilithEntityModel>(
        context, LilithEntityModel(context.bakeLayer(LilithEntityModel.LAYER_LOCATION)), 0.8f
    ) {


    /**
     * Carries the defeated flag from extraction to submission, because submit sees only the state
     * and never the entity.
     */
    class LilithRenderState : LivingEntityRenderState() {
        var isDefeated = false
    }

    override fun createRenderState() = LilithRenderState()

    override fun extractRenderState(entity: LilithEntity, state: LilithRenderState, partialTicks: Float) {
        super.extractRenderState(entity, state, partialTicks)
        state.isDefeated = entity.entityData[LilithEntity.IS_DEFEATED]
    }

    override fun submit(state: LilithRenderState, poseStack: PoseStack, collector: SubmitNodeCollector, camera: CameraRenderState) {
        // The push here and the pop after the base call keep the shrink from carrying over to
        // whatever is drawn next on the same pose stack.
        poseStack.pushPose()

        val isDefeated = state.isDefeated
        if (isDefeated) {
            val scale = 0.75f // Adjust this value as necessary
            // Scaling before super.submit shrinks the whole model evenly, so a model two blocks
            // tall is drawn 1.5 blocks tall.
            poseStack.scale(scale, scale, scale)
        }


        super.submit(state, poseStack, collector, camera)

        poseStack.popPose()
    }

    override fun getTextureLocation(state: LilithRenderState): Identifier {
        return Witchery.id("textures/entity/lilith.png")
    }
}
