/*
 * Draws vampire mobs through the standard mob renderer with a 0.6 shadow radius and one fixed
 * texture. Each frame extractRenderState copies entity data into a plain LivingEntityRenderState,
 * and submit then draws from that state. The one model instance is shared by every vampire this
 * renderer draws.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.VampireEntityModel
import dev.evveto.witchery.content.entity.VampireEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.Pose

class VampireEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<VampireEntity, LivingEntityRenderState, VampireEntityModel>(
        context,
        VampireEntityModel(context.bakeLayer(VampireEntityModel.LAYER_LOCATION)),
        0.6F
    ) {

    override fun submit(
        state: LivingEntityRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // Hide the arms
        model.root.getChild("arms").visible = false

        // The arms part is switched off on the shared model before the call to super, so the base
        // submit draws the model without it.
        super.submit(state, poseStack, submitNodeCollector, camera)
    }

    override fun extractRenderState(
        entity: VampireEntity,
        state: LivingEntityRenderState,
        partialTick: Float
    ) {
        super.extractRenderState(entity, state, partialTick)
        // This runs after super, so it replaces the eye height the base class just filled in. Only
        // a sleeping vampire with a known bed orientation gets 1.5.
        if (state.hasPose(Pose.SLEEPING) && state.bedOrientation != null) {
            state.eyeHeight = 1.5f
        }
    }

    override fun getTextureLocation(state: LivingEntityRenderState): Identifier {
        return Witchery.id("textures/entity/vampire.png")
    }

    override fun createRenderState(): LivingEntityRenderState {
        return LivingEntityRenderState()
    }

    companion object {
        private const val DESIRED_SLEEP_OFFSET = 1.4f
    }
}
