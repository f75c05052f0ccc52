package dev.evveto.witchery.client.layer

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag

/**
 * Tells the owls among the entities a player carries on a shoulder.
 */
object OwlShoulder {
    /** Whether [shoulderEntity], a saved shoulder entity, is an owl. */
    fun isOwl(shoulderEntity: CompoundTag): Boolean =
        shoulderEntity.getStringOr("id", "") == BuiltInRegistries.ENTITY_TYPE.getKey(WitcheryEntityTypes.OWL.get()).toString()
}
