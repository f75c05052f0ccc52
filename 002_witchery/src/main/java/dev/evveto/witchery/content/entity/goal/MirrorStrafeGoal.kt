/*
 * Makes the demon strafe sideways for up to 20 ticks while facing its target. It starts when the
 * target is within six blocks or hurtTime shows a new hit, and it backs away first if the demon
 * was hurt. stop() then sets a cooldown of 40 to 59, which canUse counts down by one per call
 * before another run can begin.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.MirrorDemonEntity
import net.minecraft.world.entity.ai.goal.Goal
import java.util.EnumSet

/**
 * Mirror Demon — Short strafe goal.
 * The demon strafes when close to its target or right after being hurt.
 */
class MirrorStrafeGoal(private val demon: MirrorDemonEntity) : Goal() {

    private var strafeLeft = false
    private var strafeBack = false

    private var ticksStrafing = 0
    private val strafeDuration = 20

    private var cooldownRemaining = 0
    private val strafeCooldown = 40

    /**
     * A retrigger is blocked only while hurtTime still equals the value recorded here at start.
     */
    private var lastHurtTime = 0

    init {
        flags = EnumSet.of(Flag.MOVE)
    }

    override fun canUse(): Boolean {
        val target = demon.target ?: return false

        if (cooldownRemaining > 0) {
            cooldownRemaining--
            return false
        }

        val distSq = demon.distanceToSqr(target)
        // 36 is 6 squared, so this means the target is within six blocks.
        val inMeleeRange = distSq < 36.0

        val justGotHurt = demon.hurtTime > 0 && demon.hurtTime != lastHurtTime
        return inMeleeRange || justGotHurt
    }

    override fun canContinueToUse(): Boolean {
        return ticksStrafing < strafeDuration && demon.target != null && cooldownRemaining == 0
    }

    override fun start() {
        ticksStrafing = 0
        cooldownRemaining = 0

        lastHurtTime = demon.hurtTime

        val wasHurt = demon.hurtTime > 0
        strafeBack = wasHurt

        strafeLeft = demon.random.nextBoolean()
    }

    override fun stop() {
        cooldownRemaining = strafeCooldown + demon.random.nextInt(20)
        demon.moveControl.strafe(0f, 0f)
    }

    override fun tick() {
        if (cooldownRemaining > 0) cooldownRemaining--

        val target = demon.target ?: return
        ticksStrafing++


        demon.lookControl.setLookAt(target, 30f, 30f)

        val forward = if (strafeBack) -0.5f else 0.0f

        val lateral = if (strafeLeft) 0.5f else -0.5f

        demon.moveControl.strafe(forward, lateral)

        // At ticks 10 and 20 there is a one-in-three chance to switch sides.
        if (ticksStrafing % 10 == 0 && demon.random.nextInt(3) == 0) {
            strafeLeft = !strafeLeft
        }

        // Backing off lasts nine ticks: on tick 9 the step above still moves back, and then this
        // clears the flag.
        if (strafeBack && ticksStrafing > 8) {
            strafeBack = false
        }
    }

}
