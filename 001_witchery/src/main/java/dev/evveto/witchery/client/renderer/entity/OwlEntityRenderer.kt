/*
 * Draws the owl mob with one fixed texture and a shadow radius of 0.1. It extends the living
 * render state with a flying flag that extractRenderState refreshes from the entity on each
 * extraction.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery.Companion.id
import dev.evveto.witchery.client.model.OwlEntityModel
import dev.evveto.witchery.content.entity.OwlEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.resources.Identifier

class OwlEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<OwlEntity, OwlEntityRenderer.OwlState, OwlEntityModel>(
        context,
        OwlEntityModel(context.bakeLayer(OwlEntityModel.LAYER_LOCATION)),
        0.1f
    ) {
    class OwlState : LivingEntityRenderState() {
        var isFlying = false
    }

    override fun extractRenderState(
        entity: OwlEntity,
        state: OwlState,
        partialTicks: Float
    ) {
        super.extractRenderState(entity, state, partialTicks)

        // Copied after super, so the base living fields are filled first; anything drawing from
        // this state sees the flag only because it is copied here.
        state.isFlying = entity.isFlying
    }

    override fun getTextureLocation(state: OwlState): Identifier {
        return id("textures/entity/owl/owl_little_0.png")
    }

    override fun createRenderState(): OwlState {
        return OwlState()
    }
}
