package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.level.Level

/**
 * Base of the mod's ghosts, such as the banshee: mobs that float through the air instead of
 * walking (no gravity pulls them), steered by their move control.
 */
abstract class AbstractSpectralEntity(type: EntityType<out PathfinderMob>, level: Level) : PathfinderMob(type, level) {
    init {
        isNoGravity = true
    }
}
