package dev.evveto.witchery.content.worldgen

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.Level

/**
 * Keys of the mod's worldgen entries. The mirror dimension is defined by the data pack file
 * data/witchery/dimension/mirror.json.
 */
object WitcheryWorldgenKeys {
    val MIRROR: ResourceKey<Level> = ResourceKey.create(Registries.DIMENSION, Witchery.id("mirror"))
}
