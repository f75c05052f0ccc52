/*
 * Renders the spectre through the shared ghost renderer base, passing its baked model and 0.6f to
 * the base constructor and naming its texture below.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.SpectreEntityModel
import dev.evveto.witchery.content.entity.SpectreEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

class SpectreEntityRenderer(context: EntityRendererProvider.Context) :
    AbstractGhostEntityRenderer<SpectreEntity, SpectreEntityModel>(
        context,
        SpectreEntityModel(context.bakeLayer(SpectreEntityModel.LAYER_LOCATION)),
        0.6f
    ) {

    /**
     * PoltergeistEntityRenderer returns this same path, so both ghosts share the skin.
     */
    override fun getTextureLocation(state: SpectreEntity): ResourceLocation {
        return Witchery.id("textures/entity/spectre.png")
    }
}
