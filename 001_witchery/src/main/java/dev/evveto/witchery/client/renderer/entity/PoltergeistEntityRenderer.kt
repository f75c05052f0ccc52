/*
 * Draws the poltergeist through the shared ghost renderer, supplying only its baked model, a plain
 * ghost render state and a fixed texture.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery.Companion.id
import dev.evveto.witchery.client.model.PoltergeistEntityModel
import dev.evveto.witchery.content.entity.PoltergeistEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.Identifier

class PoltergeistEntityRenderer(context: EntityRendererProvider.Context) :
    AbstractGhostEntityRenderer<PoltergeistEntity, PoltergeistEntityModel>(
        context,
        PoltergeistEntityModel(
            context.bakeLayer(PoltergeistEntityModel.LAYER_LOCATION)
        ),
        0.6f
    ) {

    override fun createRenderState(): AbstractGhostRenderState = AbstractGhostRenderState()

    /**
     * The poltergeist uses the spectre texture path, whatever the state holds.
     */
    override fun getTextureLocation(state: AbstractGhostRenderState): Identifier {
        return id("textures/entity/spectre.png")
    }
}
