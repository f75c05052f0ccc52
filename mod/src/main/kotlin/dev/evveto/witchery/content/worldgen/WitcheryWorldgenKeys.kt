package dev.evveto.witchery.content.worldgen

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature
import net.minecraft.world.level.levelgen.placement.PlacedFeature

/**
 * Keys of the mod's worldgen entries. Each dimension is defined by its data pack file
 * data/witchery/dimension/<name>.json.
 */
object WitcheryWorldgenKeys {
    val MIRROR: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("mirror"))

    /** The spirit world: its dream side and its nightmare side. */
    val DREAM: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("dream"))
    val NIGHTMARE: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("nightmare"))

    /** The trees and the wispy cotton bush as configured features, and each placed in the world. */
    val ROWAN_KEY: ResourceKey<ConfiguredFeature<*, *>> = configured("rowan")
    val ALDER_KEY: ResourceKey<ConfiguredFeature<*, *>> = configured("alder")
    val HAWTHORN_KEY: ResourceKey<ConfiguredFeature<*, *>> = configured("hawthorn")
    val WISPY_KEY: ResourceKey<ConfiguredFeature<*, *>> = configured("wispy")
    val ROWAN_PLACED_KEY: ResourceKey<PlacedFeature> = placed("rowan_placed")
    val ALDER_PLACED_KEY: ResourceKey<PlacedFeature> = placed("alder_placed")
    val HAWTHORN_PLACED_KEY: ResourceKey<PlacedFeature> = placed("hawthorn_placed")
    val WISPY_PLACED_KEY: ResourceKey<PlacedFeature> = placed("wispy_placed")

    private fun configured(name: String): ResourceKey<ConfiguredFeature<*, *>> = ResourceKey.create(Registries.CONFIGURED_FEATURE, Witchery.id(name))

    private fun placed(name: String): ResourceKey<PlacedFeature> = ResourceKey.create(Registries.PLACED_FEATURE, Witchery.id(name))
}
