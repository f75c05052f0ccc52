/*
 * Draws the owl mob with the stock mob renderer, a model baked from its layer location and a small
 * 0.1 shadow radius.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.OwlEntityModel
import dev.evveto.witchery.content.entity.OwlEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation

class OwlEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<OwlEntity, OwlEntityModel>(
        context, OwlEntityModel(context.bakeLayer(OwlEntityModel.LAYER_LOCATION)), 0.1f
    ) {


    /**
     * Every owl gets this same texture file; no variant is picked from the entity.
     */
    override fun getTextureLocation(state: OwlEntity): ResourceLocation {
        return Witchery.id("textures/entity/owl/owl_little_0.png")
    }
}
