/*
 * Draws the Leonard mob with the stock mob renderer, using a model baked from its layer location
 * and a 0.6 shadow radius.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.LeonardEntityModel
import dev.evveto.witchery.content.entity.LeonardEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.resources.ResourceLocation

class LeonardEntityRenderer(var context: EntityRendererProvider.Context) :
    MobRenderer<LeonardEntity, LeonardEntityModel>(
        context, LeonardEntityModel(context.bakeLayer(LeonardEntityModel.LAYER_LOCATION)), 0.6f
    ) {


    /**
     * Ignores the entity passed in, so every Leonard is drawn with the same single texture
     * whatever its state.
     */
    override fun getTextureLocation(entity: LeonardEntity): ResourceLocation {
        return Witchery.id("textures/entity/leonard.png")
    }
}
