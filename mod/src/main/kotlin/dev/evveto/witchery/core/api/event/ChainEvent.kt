package dev.evveto.witchery.core.api.event

import net.minecraft.world.entity.Entity
import net.neoforged.bus.api.Event

/**
 * Events about the chains that bind creatures.
 */
object ChainEvent {
    /**
     * Posted when the chain that binds [entity] is discarded.
     */
    class Discard(val entity: Entity) : Event()
}
