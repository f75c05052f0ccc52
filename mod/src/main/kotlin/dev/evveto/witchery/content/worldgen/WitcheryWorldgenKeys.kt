package dev.evveto.witchery.content.worldgen

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

/**
 * Keys of the mod's worldgen entries. Each dimension is defined by its data pack file
 * data/witchery/dimension/<name>.json.
 */
object WitcheryWorldgenKeys {
    val MIRROR: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("mirror"))

    /** The spirit world: its dream side and its nightmare side. */
    val DREAM: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("dream"))
    val NIGHTMARE: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("nightmare"))
}
