package dev.evveto.witchery.content.ritual_event

import net.minecraft.world.entity.Entity

/**
 * The ritual that binds spectral creatures with chains. A bound creature holds to this world only
 * by its chain.
 */
class BindSpectralCreaturesRitualEvent {
    companion object {
        /** The chain binding [entity] was discarded, so the creature goes with it (on the server). */
        fun handleChainDiscard(entity: Entity) {
            if (!entity.level().isClientSide) entity.discard()
        }
    }
}
