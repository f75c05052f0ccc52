package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.HunterEntity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.goal.target.TargetGoal
import java.util.EnumSet

/**
 * Targets the entity the hunter was sent after (its preferred target) once that one is alive in the
 * hunter's level and within its follow range.
 */
class HunterPreferredTargetGoal(private val hunter: HunterEntity) : TargetGoal(hunter, false) {

    init {
        setFlags(EnumSet.of(Goal.Flag.TARGET))
    }

    override fun canUse(): Boolean {
        val uuid = hunter.preferredTargetUUID ?: return false
        val target = hunter.level().getEntity(uuid) as? LivingEntity ?: return false
        val range = followDistance
        if (!target.isAlive || hunter.distanceToSqr(target) > range * range) return false
        targetMob = target
        return true
    }

    override fun start() {
        hunter.target = targetMob
    }
}
