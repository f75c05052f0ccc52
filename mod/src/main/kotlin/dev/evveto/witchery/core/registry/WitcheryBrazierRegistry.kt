package dev.evveto.witchery.core.registry

import com.mojang.serialization.Codec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.BrazierPassive
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of brazier passives, keyed by the ids brazier recipes name.
 */
object WitcheryBrazierRegistry {
    val BRAZIER_PASSIVE_REGISTRY_KEY: ResourceKey<Registry<BrazierPassive>> =
        ResourceKey.createRegistryKey(Witchery.id("brazier_passive"))

    val BRAZIER_PASSIVE_REGISTRY: Registry<BrazierPassive> = RegistryBuilder(BRAZIER_PASSIVE_REGISTRY_KEY).create()

    /** A passive written as its id; an unregistered id does not decode. */
    val CODEC: Codec<BrazierPassive> = BRAZIER_PASSIVE_REGISTRY.byNameCodec()
}
