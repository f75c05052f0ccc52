/*
 * Draws DeathEntity with DeathEntityModel, a 0.5 shadow radius and an ItemInHandLayer for held
 * items. Each frame, extractRenderState fills a DeathRenderState with living-entity data and then
 * with armed-entity data, which the layer reads.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.DeathEntityModel
import dev.evveto.witchery.content.entity.DeathEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.LivingEntityRenderer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState
import net.minecraft.resources.Identifier

class DeathEntityRenderer(var context: EntityRendererProvider.Context) :
    LivingEntityRenderer<DeathEntity, DeathEntityRenderer.DeathRenderState, DeathEntityModel>(
        context,
        DeathEntityModel(context.bakeLayer(DeathEntityModel.LAYER_LOCATION)),
        0.5f
    ) {

    init {
        // The layer draws the held items from the armed fields of DeathRenderState.
        addLayer(ItemInHandLayer(this))
    }

    override fun extractRenderState(entity: DeathEntity, state: DeathRenderState, partialTicks: Float) {
        super.extractRenderState(entity, state, partialTicks)
        // Runs after the base extraction and resolves the held items through itemModelResolver;
        // without it, the hand layer would have no items to draw.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver, partialTicks)
    }

    /**
     * Extends ArmedEntityRenderState because ItemInHandLayer needs that state type.
     */
    class DeathRenderState : ArmedEntityRenderState()

    override fun createRenderState(): DeathRenderState {
        return DeathRenderState()
    }

    override fun getTextureLocation(state: DeathRenderState): Identifier {
        return Witchery.id("textures/entity/death.png")
    }
}
