/*
 * Adapts the base sun-flight goal to use CelestialUtil for daytime. It runs only in daytime, with
 * open sky above the mob's block, and only when setWantedPos finds a spot. start() sets the ground
 * navigation to avoid sun before calling the parent's start.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.core.util.CelestialUtil
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.entity.ai.goal.FleeSunGoal
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation
import net.minecraft.world.entity.ai.navigation.PathNavigation

open class VampireEscapeSunGoal(val mob: PathfinderMob, speedModifier: Double) : FleeSunGoal(mob, speedModifier) {
    override fun canUse(): Boolean {
        val level = mob.level()
        if (!CelestialUtil.isDaytime(level)) {
            return false
        } else if (!mob.level().canSeeSky(mob.blockPosition())) {
            return false
        } else {
            return setWantedPos()
        }
    }

    override fun start() {
        val navigation: PathNavigation = mob.getNavigation()
        (navigation as GroundPathNavigation).setAvoidSun(true)

        super.start()
    }
}
