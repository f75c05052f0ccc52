package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.Curse
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of curses, keyed by the ids commands and curse events name. The curses
 * themselves join it with their feature.
 */
object WitcheryCurseRegistry {
    val CURSE_REGISTRY_KEY: ResourceKey<Registry<Curse>> = ResourceKey.createRegistryKey(Witchery.id("curse"))

    val CURSE_REGISTRY: Registry<Curse> = RegistryBuilder(CURSE_REGISTRY_KEY).create()
}
