/*
 * Renders owls with a model baked from the owl layer and a 0.1f shadow. Each frame, the base
 * living-entity data is copied first, then the owl's flying and sitting flags are stored in the
 * state object that createRenderState supplies.
 */
package dev.evveto.witchery.client.renderer.entity.owl

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.OwlEntityModel
import dev.evveto.witchery.content.entity.OwlEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.Identifier

class OwlEntityRenderer(context: EntityRendererProvider.Context) : MobRenderer<OwlEntity, OwlRenderState, OwlEntityModel>(context, OwlEntityModel(context.bakeLayer(OwlEntityModel.LAYER_LOCATION)), 0.1f) {
    companion object {
        val TEXTURE = Witchery.id("textures/entity/owl/owl_little_0.png")
    }

    override fun extractRenderState(entity: OwlEntity, state: OwlRenderState, partialTicks: Float) {
        // The parent fills the shared living-entity fields first; only the two owl flags are added
        // here.
        super.extractRenderState(entity, state, partialTicks)
        state.isFlying = entity.isFlying
        state.isSitting = entity.isInSittingPose
    }

    /**
     * Every owl gets the same texture, whatever its pose.
     */
    override fun getTextureLocation(state: OwlRenderState): Identifier {
        return TEXTURE
    }


    override fun createRenderState(): OwlRenderState {
        return OwlRenderState()
    }
}
