package dev.evveto.witchery.client.renderer.entity

import dev.evveto.witchery.Witchery
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelLayers
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer
import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState
import net.minecraft.client.renderer.entity.state.HumanoidRenderState
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.Mob

/**
 * Draws a two-legged mob that no part gives a model of its own (the hunter, the banshee) on the host's humanoid
 * model, with the items in its hands, in the texture named after its type (`textures/entity/<type>.png`).
 */
class HumanoidEntityRenderer<T : Mob>(context: EntityRendererProvider.Context) :
    MobRenderer<T, HumanoidRenderState, HumanoidModel<HumanoidRenderState>>(context, HumanoidModel(context.bakeLayer(ModelLayers.PLAYER)), 0.5f) {

    init {
        addLayer(ItemInHandLayer(this))
    }

    override fun createRenderState() = HumanoidRenderState()

    override fun extractRenderState(entity: T, state: HumanoidRenderState, partialTick: Float) {
        super.extractRenderState(entity, state, partialTick)
        ArmedEntityRenderState.extractArmedEntityRenderState(entity, state, itemModelResolver, partialTick)
    }

    override fun getTextureLocation(state: HumanoidRenderState): Identifier =
        Witchery.id("textures/entity/${BuiltInRegistries.ENTITY_TYPE.getKey(state.entityType).path}.png")
}
