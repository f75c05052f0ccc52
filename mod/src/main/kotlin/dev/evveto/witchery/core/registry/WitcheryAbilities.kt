package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IAbility
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of affliction abilities, keyed by their ids; a player's selected abilities
 * are saved by these ids. The abilities themselves join it with their afflictions.
 */
object WitcheryAbilities {
    val ABILITY_REGISTRY_KEY: ResourceKey<Registry<IAbility>> = ResourceKey.createRegistryKey(Witchery.id("ability"))

    val ABILITY_REGISTRY: Registry<IAbility> = RegistryBuilder(ABILITY_REGISTRY_KEY).create()
}
