package dev.evveto.witchery.content.ability

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB

/**
 * The vampire's feeding on caged mobs. Only the look-up of a cage's captive is part of the mod yet,
 * which Transfix uses on the block the vampire looks at.
 */
class DrinkBloodAbility {
    companion object {
        /**
         * The mob held in the block space at [pos]: the first living entity, not a player, whose box
         * lies in that space; null when the space holds none. No cage block is built yet, so any
         * block that holds a mob in its space counts as its cage.
         */
        fun resolveCageCaptive(level: Level, pos: BlockPos): LivingEntity? =
            level.getEntitiesOfClass(LivingEntity::class.java, AABB(pos)) { it !is Player }.firstOrNull()
    }
}
