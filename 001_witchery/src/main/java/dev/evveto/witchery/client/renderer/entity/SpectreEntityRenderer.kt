/*
 * Sets up the spectre's renderer: it bakes SpectreEntityModel from its layer location, passes a
 * 0.6f shadow radius, and leaves all drawing to AbstractGhostEntityRenderer. The only behaviour it
 * adds is the texture choice.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.SpectreEntityModel
import dev.evveto.witchery.content.entity.SpectreEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.Identifier

class SpectreEntityRenderer(context: EntityRendererProvider.Context) :
    AbstractGhostEntityRenderer<SpectreEntity, SpectreEntityModel>(
        context,
        SpectreEntityModel(context.bakeLayer(SpectreEntityModel.LAYER_LOCATION)),
        0.6f
    ) {

    /**
     * Every spectre uses this one texture.
     */
    override fun getTextureLocation(state: AbstractGhostRenderState): Identifier {
        return Witchery.id("textures/entity/spectre.png")
    }
}
