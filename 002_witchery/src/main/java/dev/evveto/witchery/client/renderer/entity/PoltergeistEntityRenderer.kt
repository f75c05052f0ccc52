/*
 * Renders the poltergeist through the shared ghost renderer base, passing its baked model and 0.6f
 * to the base constructor and naming its texture below.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.PoltergeistEntityModel
import dev.evveto.witchery.content.entity.PoltergeistEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

class PoltergeistEntityRenderer(context: EntityRendererProvider.Context) :
    AbstractGhostEntityRenderer<PoltergeistEntity, PoltergeistEntityModel>(
        context,
        PoltergeistEntityModel(context.bakeLayer(PoltergeistEntityModel.LAYER_LOCATION)),
        0.6f
    ) {

    /**
     * Same texture path as SpectreEntityRenderer, so the two ghosts share one skin.
     */
    override fun getTextureLocation(state: PoltergeistEntity): ResourceLocation {
        return Witchery.id("textures/entity/spectre.png")
    }
}
