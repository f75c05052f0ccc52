/*
 * Draws the parasitic louse with the plain living render state, since it needs no extra per-frame
 * fields, plus one fixed texture and a shadow radius of 0.1.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery.Companion.id
import dev.evveto.witchery.client.model.ParasiticLouseEntityModel
import dev.evveto.witchery.content.entity.ParasiticLouseEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.resources.Identifier

class ParasiticLouseEntityRenderer(
    context: EntityRendererProvider.Context
) : MobRenderer<ParasiticLouseEntity, LivingEntityRenderState, ParasiticLouseEntityModel>(
    context,
    ParasiticLouseEntityModel(context.bakeLayer(ParasiticLouseEntityModel.LAYER_LOCATION)),
    0.1f
) {

    override fun getTextureLocation(entity: LivingEntityRenderState): Identifier {
        return id("textures/entity/parasitic_louse.png")
    }

    /**
     * A fresh base state is enough because extractRenderState is not overridden and the texture
     * does not depend on the state.
     */
    override fun createRenderState(): LivingEntityRenderState {
        return LivingEntityRenderState()
    }
}
