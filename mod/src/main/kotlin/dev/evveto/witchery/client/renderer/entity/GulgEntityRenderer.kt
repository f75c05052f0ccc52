package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.GulgEntityModel
import dev.evveto.witchery.content.entity.GulgEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.resources.Identifier

/** Draws Gulg with his model, carrying how far his punch has run into the state; 1.0 is the shadow radius. */
class GulgEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<GulgEntity, GulgEntityRenderer.GulgRenderState, GulgEntityModel>(
        context, GulgEntityModel(context.bakeLayer(GulgEntityModel.LAYER_LOCATION)), 1.0f
    ) {

    /** punchAnimProgress is the punch's ticks left (0 when none runs), blended between ticks. */
    class GulgRenderState : LivingEntityRenderState() {
        var punchAnimProgress = 0f
    }

    override fun createRenderState() = GulgRenderState()

    override fun extractRenderState(entity: GulgEntity, state: GulgRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)
        state.punchAnimProgress = entity.computePunchProgress(partialTick)
    }

    override fun getTextureLocation(state: GulgRenderState): Identifier = Witchery.id("textures/entity/gulg.png")
}
