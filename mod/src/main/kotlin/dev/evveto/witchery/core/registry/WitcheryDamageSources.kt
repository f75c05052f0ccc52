package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.damagesource.DamageType

/**
 * Keys of the mod's damage types; the data run writes each one's file.
 */
object WitcheryDamageSources {
    /** What sunlight does to those who cannot bear it. */
    val IN_SUN: ResourceKey<DamageType> = ResourceKey.create(Registries.DAMAGE_TYPE, Witchery.id("in_sun"))
}
