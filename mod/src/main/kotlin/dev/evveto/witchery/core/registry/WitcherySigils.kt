package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.Sigil
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of sigils, keyed by the ids players learn. The sigils themselves join it
 * with the sigil block.
 */
object WitcherySigils {
    val SIGIL_REGISTRY_KEY: ResourceKey<Registry<Sigil>> = ResourceKey.createRegistryKey(Witchery.id("sigil"))

    val SIGIL_REGISTRY: Registry<Sigil> = RegistryBuilder(SIGIL_REGISTRY_KEY).create()
}
