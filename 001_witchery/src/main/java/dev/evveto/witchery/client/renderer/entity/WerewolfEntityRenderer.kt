/*
 * Draws werewolf mobs through the standard mob renderer with a 0.6 shadow radius and one fixed
 * texture. Its own humanoid render state adds one flag, isHowling, which extractRenderState copies
 * from the entity each frame.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.WerewolfEntityModel
import dev.evveto.witchery.content.entity.WerewolfEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.state.HumanoidRenderState
import net.minecraft.resources.Identifier

class WerewolfEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<WerewolfEntity, WerewolfEntityRenderer.WerewolfState, WerewolfEntityModel>(
        context, WerewolfEntityModel(
            context.bakeLayer(
                WerewolfEntityModel.LAYER_LOCATION
            )
        ), 0.6f
    ) {

    override fun extractRenderState(
        entity: WerewolfEntity,
        state: WerewolfState,
        partialTicks: Float
    ) {
        super.extractRenderState(entity, state, partialTicks)
        // This is copied after super has filled the humanoid fields. The flag holds the entity's
        // value at extraction time, not at draw time.
        state.isHowling = entity.isHowling
    }

    override fun getTextureLocation(state: WerewolfState): Identifier {
        return Witchery.id("textures/entity/werewolf.png")
    }

    override fun createRenderState(): WerewolfState {
        return WerewolfState()
    }

    class WerewolfState : HumanoidRenderState() {
        var isHowling: Boolean = false
    }
}
