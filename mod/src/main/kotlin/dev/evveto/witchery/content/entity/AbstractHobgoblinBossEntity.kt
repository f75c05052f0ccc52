package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.level.Level

/**
 * Base of the paired hobgoblin bosses, Mog and Gulg: each finds its partner nearby and takes half
 * damage while the partner stands close.
 */
abstract class AbstractHobgoblinBossEntity(type: EntityType<out Monster>, level: Level) : Monster(type, level) {

    /** The nearest living Mog within [PARTNER_SEARCH_RANGE] blocks of [self], or null. */
    fun findNearestMog(self: LivingEntity): MogEntity? = findNearest(self, MogEntity::class.java)

    /** The nearest living Gulg within [PARTNER_SEARCH_RANGE] blocks of [self], or null. */
    fun findNearestGulg(self: LivingEntity): GulgEntity? = findNearest(self, GulgEntity::class.java)

    /**
     * The factor on the damage [self] takes: 0.5 while a living [partner] is within
     * [SHARED_RESISTANCE_RANGE] blocks, else 1.
     */
    fun getDamageResistance(self: LivingEntity, partner: LivingEntity?): Float =
        if (partner != null && partner.isAlive && self.distanceTo(partner) <= SHARED_RESISTANCE_RANGE) 0.5f else 1f

    private fun <T : LivingEntity> findNearest(self: LivingEntity, type: Class<T>): T? =
        self.level().getEntitiesOfClass(type, self.boundingBox.inflate(PARTNER_SEARCH_RANGE)) { it !== self && it.isAlive }
            .minByOrNull { it.distanceToSqr(self) }

    companion object {
        const val PARTNER_SEARCH_RANGE = 32.0
        const val SHARED_RESISTANCE_RANGE = 10.0
    }
}
