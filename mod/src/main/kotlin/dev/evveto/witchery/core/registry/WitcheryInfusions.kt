/*
 * Creates a registry for infusion types and registers four entries in it: a plain InfusionType
 * named none and three subclass instances. Kotlin initialises the object's properties top to
 * bottom, so the key and the registry must be declared before the deferred register that is built
 * from them.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.feature.infusion.InfernalInfusionType
import dev.evveto.witchery.feature.infusion.InfusionType
import dev.evveto.witchery.feature.infusion.OtherwhereInfusionType
import dev.evveto.witchery.feature.infusion.OverworldInfusionType
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of infusion types. NONE is what a player holds before any infusion.
 */
object WitcheryInfusions {
    val INFUSION_REGISTRY_KEY: ResourceKey<Registry<InfusionType>> =
        ResourceKey.createRegistryKey(Witchery.id("infusion"))

    /**
     * This is built from the key above, and INFUSIONS takes this object, not the key.
     */
    val INFUSION_REGISTRY: Registry<InfusionType> = RegistryBuilder(INFUSION_REGISTRY_KEY).create()

    val INFUSIONS: DeferredRegister<InfusionType> = DeferredRegister.create(INFUSION_REGISTRY, Witchery.MODID)

    /**
     * This is the only entry built as the base InfusionType, and the string passed to it matches
     * its registry path.
     */
    val NONE: DeferredHolder<InfusionType, InfusionType> = INFUSIONS.register("none") { -> InfusionType("none") }

    /**
     * The holder's second type parameter keeps the subclass, so get() returns
     * OverworldInfusionType without a cast.
     */
    val OVERWORLD: DeferredHolder<InfusionType, OverworldInfusionType> = INFUSIONS.register("overworld") { -> OverworldInfusionType() }

    val OTHERWHERE: DeferredHolder<InfusionType, OtherwhereInfusionType> = INFUSIONS.register("otherwhere") { -> OtherwhereInfusionType() }

    val INFERNAL: DeferredHolder<InfusionType, InfernalInfusionType> = INFUSIONS.register("infernal") { -> InfernalInfusionType() }
}
