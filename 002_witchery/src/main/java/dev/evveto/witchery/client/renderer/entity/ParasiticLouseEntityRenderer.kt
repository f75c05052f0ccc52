/*
 * Draws the parasitic louse with the stock mob renderer, using a model baked from its layer
 * location, a 0.1 shadow radius and one fixed texture.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.ParasiticLouseEntityModel
import dev.evveto.witchery.content.entity.ParasiticLouseEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation

class ParasiticLouseEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<ParasiticLouseEntity, ParasiticLouseEntityModel>(
        context,
        ParasiticLouseEntityModel(context.bakeLayer(ParasiticLouseEntityModel.LAYER_LOCATION)),
        0.1f
    ) {


    /**
     * The entity is ignored, so every louse shares the one texture regardless of its state.
     */
    override fun getTextureLocation(entity: ParasiticLouseEntity): ResourceLocation {
        return Witchery.id("textures/entity/parasitic_louse.png")
    }
}
