/*
 * Renders the Leonard mob with a model baked from its layer, a 0.6 shadow radius and one fixed
 * texture. The renderer creates a LeonardRenderState, fills it from the entity in
 * extractRenderState, then draws from that state in submit, so throw progress reaches drawing only
 * through the state.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.LeonardEntityModel
import dev.evveto.witchery.content.entity.LeonardEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.HoldingEntityRenderState
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier

class LeonardEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<LeonardEntity, LeonardEntityRenderer.LeonardRenderState, LeonardEntityModel>(
        context,
        LeonardEntityModel(context.bakeLayer(LeonardEntityModel.LAYER_LOCATION)),
        0.6f
    ) {

    var context = context

    /**
     * Because the divisor is converted to Float, this is a float division: a throw counter at half
     * of THROW_ANIM_DURATION gives 0.5.
     */
    override fun extractRenderState(
        entity: LeonardEntity,
        state: LeonardRenderState,
        partialTick: Float
    ) {
        // Copy the entity's throw animation to the render state, as the 0..1 progress the model reads
        state.thrownAnimation = entity.getThrowAnim() / LeonardEntity.THROW_ANIM_DURATION.toFloat()

        super.extractRenderState(entity, state, partialTick)
    }

    override fun submit(
        state: LeonardRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        super.submit(state, poseStack, submitNodeCollector, camera)
    }

    /**
     * Every state gets the same texture, whatever the entity is doing.
     */
    override fun getTextureLocation(state: LeonardRenderState): Identifier {
        return Witchery.id("textures/entity/leonard.png")
    }

    /**
     * Returning this subclass gives extractRenderState a thrownAnimation field to write.
     */
    override fun createRenderState(): LeonardRenderState {
        return LeonardRenderState()
    }

    class LeonardRenderState : HoldingEntityRenderState() {
        /**
         * Throw progress stays 0 until extractRenderState sets it.
         */
        var thrownAnimation = 0f
    }
}
