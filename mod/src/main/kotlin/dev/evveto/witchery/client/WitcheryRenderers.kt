package dev.evveto.witchery.client

import dev.evveto.witchery.client.model.GulgEntityModel
import dev.evveto.witchery.client.model.HobgoblinEntityModel
import dev.evveto.witchery.client.model.LeonardEntityModel
import dev.evveto.witchery.client.model.MogEntityModel
import dev.evveto.witchery.client.model.NightmareEntityModel
import dev.evveto.witchery.client.model.OwlEntityModel
import dev.evveto.witchery.client.model.VampireEntityModel
import dev.evveto.witchery.client.renderer.entity.GulgEntityRenderer
import dev.evveto.witchery.client.renderer.entity.HobgoblinEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LeonardEntityRenderer
import dev.evveto.witchery.client.renderer.entity.LightEaterProjectileRenderer
import dev.evveto.witchery.client.renderer.entity.MogEntityRenderer
import dev.evveto.witchery.client.renderer.entity.NightmareEntityRenderer
import dev.evveto.witchery.client.renderer.entity.VampireEntityRenderer
import dev.evveto.witchery.client.renderer.entity.owl.OwlEntityRenderer
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.neoforged.bus.api.IEventBus
import net.neoforged.neoforge.client.event.EntityRenderersEvent

/**
 * The client's drawing of the mod: the model layers its models bake from and the renderer of
 * each of its entity types, registered on the mod bus at client start.
 */
object WitcheryRenderers {
    fun register(modBus: IEventBus) {
        modBus.addListener(::registerLayerDefinitions)
        modBus.addListener(::registerRenderers)
    }

    private fun registerLayerDefinitions(event: EntityRenderersEvent.RegisterLayerDefinitions) {
        event.registerLayerDefinition(HobgoblinEntityModel.LAYER_LOCATION, HobgoblinEntityModel::createBodyLayer)
        event.registerLayerDefinition(GulgEntityModel.LAYER_LOCATION, GulgEntityModel::createBodyLayer)
        event.registerLayerDefinition(MogEntityModel.LAYER_LOCATION, MogEntityModel::createBodyLayer)
        event.registerLayerDefinition(LeonardEntityModel.LAYER_LOCATION, LeonardEntityModel::createBodyLayer)
        event.registerLayerDefinition(VampireEntityModel.LAYER_LOCATION, VampireEntityModel::createBodyLayer)
        event.registerLayerDefinition(NightmareEntityModel.LAYER_LOCATION, NightmareEntityModel::createBodyLayer)
        event.registerLayerDefinition(OwlEntityModel.LAYER_LOCATION, OwlEntityModel::createBodyLayer)
    }

    private fun registerRenderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(WitcheryEntityTypes.HOBGOBLIN.get(), ::HobgoblinEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.GULG.get(), ::GulgEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.MOG.get(), ::MogEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.LEONARD.get(), ::LeonardEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.VAMPIRE.get(), ::VampireEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.NIGHTMARE.get(), ::NightmareEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.OWL.get(), ::OwlEntityRenderer)
        event.registerEntityRenderer(WitcheryEntityTypes.LIGHT_EATER_PROJECTILE.get(), ::LightEaterProjectileRenderer)
    }
}
