/*
 * Starts a vampire's nightly hunt when it is night, the vampire has an owner, its hunt state is
 * idle, it did not hunt last night and its hunt cooldown is over. start() calls tryStartHunt once,
 * and the goal then stays running until its 200 counter reaches zero, whether or not the hunt
 * began.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.VampireEntity
import dev.evveto.witchery.core.util.CelestialUtil
import net.minecraft.world.entity.ai.goal.Goal

class NightHuntGoal(private val vampire: VampireEntity) : Goal() {

    private var huntAttemptCooldown = 0

    override fun canUse(): Boolean {
        if (vampire.huntState != VampireEntity.HuntState.IDLE) return false
        val level = vampire.level()

        return !CelestialUtil.isDaytime(level)
                && vampire.ownerUUID != null
                && !vampire.huntedLastNight
                && vampire.level().gameTime >= vampire.huntCooldownEndTime
                && huntAttemptCooldown <= 0
    }

    override fun start() {
        vampire.tryStartHunt()
        huntAttemptCooldown = 200  // Prevent retry for 10 seconds if fail
    }

    override fun canContinueToUse(): Boolean = huntAttemptCooldown > 0

    override fun tick() {
        if (huntAttemptCooldown > 0) {
            huntAttemptCooldown--
        }
    }

    /**
     * The 200 counter therefore drops once per game tick.
     */
    override fun requiresUpdateEveryTick(): Boolean = true
}
