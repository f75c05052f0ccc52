package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.HobgoblinEntityModel
import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState
import net.minecraft.resources.Identifier

/** Draws a hobgoblin with its model and the item in its hands, carrying whether it is mining, eating or praying into the state. */
class HobgoblinEntityRenderer(context: EntityRendererProvider.Context) :
    MobRenderer<HobgoblinEntity, HobgoblinEntityRenderer.HobgoblinRenderState, HobgoblinEntityModel>(
        context, HobgoblinEntityModel(context.bakeLayer(HobgoblinEntityModel.LAYER_LOCATION)), 0.4f
    ) {

    init {
        addLayer(ItemInHandLayer(this))
    }

    /** The hobgoblin's synced task flags, as the model poses it, and its held items. */
    class HobgoblinRenderState : ArmedEntityRenderState() {
        var mining = false
        var eating = false
        var praying = false

        fun isMining() = mining
        fun isEating() = eating
        fun isPraying() = praying
    }

    override fun createRenderState() = HobgoblinRenderState()

    override fun extractRenderState(entity: HobgoblinEntity, state: HobgoblinRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver, partialTick)
        state.mining = entity.isMining()
        state.eating = entity.isEating()
        state.praying = entity.isPraying()
    }

    override fun getTextureLocation(state: HobgoblinRenderState): Identifier = Witchery.id("textures/entity/hobgoblin.png")
}
