/*
 * canUse runs the whole search whenever its roll passes and leaves the pick in targetMob; start
 * only hands that pick to the mob, and keeping the target afterwards is left to the inherited
 * TargetGoal checks.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.core.util.WitcheryHunterUtil
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.ai.goal.target.TargetGoal
import java.util.EnumSet
import java.util.function.Predicate

/**
 * About once in randomInterval ticks, targets an entity of targetType within follow range that
 * passes the selector. Supernatural ones (prey-tagged types, afflicted players) come first, then the
 * nearest.
 */
class HuntSupernaturalTargetGoal<T : LivingEntity>(
    mob: Mob,
    private val targetType: Class<T>,
    private val randomInterval: Int,
    private val selector: Predicate<LivingEntity>
) : TargetGoal(mob, true) {

    init {
        setFlags(EnumSet.of(Goal.Flag.TARGET))
    }

    override fun canUse(): Boolean {
        // A zero or negative interval skips the roll, so the search runs on every call; an
        // interval of 20 passes about one call in 20.
        if (randomInterval > 0 && mob.random.nextInt(randomInterval) != 0) return false
        val range = followDistance
        // The grown box is a cube, so the squared-distance test trims its corners. In the
        // ordering, false sorts before true, so any supernatural candidate beats every ordinary
        // one: a supernatural one at 10 blocks wins over a plain one at 3.
        targetMob = mob.level().getEntitiesOfClass(targetType, mob.boundingBox.inflate(range)) {
            it !== mob && mob.distanceToSqr(it) <= range * range && selector.test(it)
        }.minWithOrNull(compareBy<T>({ !isSupernatural(it) }, { mob.distanceToSqr(it) }))
        return targetMob != null
    }

    override fun start() {
        mob.target = targetMob
    }

    private fun isSupernatural(entity: LivingEntity): Boolean =
        entity.type.`is`(WitcheryTags.SUPERNATURAL_PREY) || WitcheryHunterUtil.isSupernaturalTarget(entity)
}
