package dev.evveto.witchery.neoforge.event

import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.entity.EntityMountEvent

/**
 * Registers these handlers on the NeoForge game bus.
 */
@EventBusSubscriber(modid = "witchery")
object NeoForgEvent {

    /**
     * Fires on both mounting and dismounting.
     */
    @SubscribeEvent
    fun dismountBroom(event: EntityMountEvent) {
    }



}
