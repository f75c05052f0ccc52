package dev.evveto.witchery.neoforge.event

import dev.evveto.witchery.content.entity.BroomEntity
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
        // Sneak lowers the broom, so a sneaking rider stays on; the dismount key takes the rider off.
        if (event.isDismounting && event.entityBeingMounted is BroomEntity && event.entityMounting.isShiftKeyDown) event.isCanceled = true
    }



}
