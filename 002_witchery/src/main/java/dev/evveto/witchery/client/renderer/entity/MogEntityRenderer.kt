/*
 * Draws the Mog mob together with what it holds. An item-in-hand layer is added at construction.
 * On each frame, extraction fills the armed-entity hand data and copies the Mog's aggression flag
 * and bow pull amount into the render state, where the model and layer read them.
 */
package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.MogEntityModel
import dev.evveto.witchery.content.entity.MogEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState
import net.minecraft.resources.Identifier

class MogEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<MogEntity, MogEntityRenderer.MogRenderState, MogEntityModel>(
        context,
        MogEntityModel(context.bakeLayer(MogEntityModel.LAYER_LOCATION)),
        0.4f
    ) {

    init {
        // Add a layer to render items in the Mog's hands
        this.addLayer(ItemInHandLayer(this))
    }

    /** Whether the Mog is drawing its bow, and how far (0..1), copied off the entity each frame. */
    class MogRenderState : ArmedEntityRenderState() {
        var isMogAggressive = false
        var bowPullAmount = 0f
    }

    override fun createRenderState() = MogRenderState()

    override fun extractRenderState(entity: MogEntity, state: MogRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)
        // Fills the held-item fields of the armed state, which ItemInHandLayer reads when drawing
        // the hands.
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver, partialTick)
        state.isMogAggressive = entity.isMogAggressive()
        state.bowPullAmount = entity.getBowPullAmount()
    }

    /**
     * One texture for all Mogs; neither aggression nor bow pull changes it.
     */
    override fun getTextureLocation(state: MogRenderState): Identifier {
        return Witchery.id("textures/entity/mog.png")
    }
}
