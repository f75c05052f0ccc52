package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.MogEntity
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.goal.Goal
import java.util.EnumSet

/**
 * Bow-attack goal used by Mogs.
 * Supports draw-time, attack cooldown and randomized strafing around preferred distance.
 *
 * @param mob The MogEntity performing attacks
 * @param moveSpeed Navigation speed when approaching
 * @param attackCooldownTicks Cooldown between shots in ticks
 * @param attackRadius Maximum distance to consider attacking
 */
class MogBowAttackGoal(
    private val mob: MogEntity,
    private val moveSpeed: Double,
    private val attackCooldownTicks: Int,
    private val attackRadius: Float
) : Goal() {

    /**
     * -1 means no shot is pending; after a shot this counts down from attackCooldownTicks.
     */
    private var attackTime: Int = -1
    private var seeTime = 0

    private var strafingClockwise = false
    private var strafingBackwards = false
    /**
     * -1 means not strafing; while strafing it counts up and resets every 20 ticks.
     */
    private var strafingTime = -1

    init {
        flags = EnumSet.of(Flag.MOVE, Flag.LOOK)
    }

    override fun canUse(): Boolean {
        val target = mob.target
        return target != null && target.isAlive
    }

    override fun canContinueToUse(): Boolean {
        // Keeps running while a path is still active, even after the target is gone.
        return canUse() || mob.navigation.isInProgress
    }

    override fun stop() {
        // Stopping also drops the target, so canUse() stays false until a new target is set.
        mob.target = null
        seeTime = 0
        attackTime = -1
        mob.stopUsingItem()
    }

    override fun tick() {
        val target = mob.target ?: return

        val distanceSq = mob.distanceToSqr(target.x, target.y, target.z)
        val canSee = mob.sensing.hasLineOfSight(target)

        if (canSee) {
            ++seeTime
        } else {
            seeTime = 0
        }

        // Compare squared distances to avoid a square root; for example, a radius of 15 gives 225.
        val attackRadiusSq = attackRadius * attackRadius
        val withinRange = distanceSq <= attackRadiusSq
        // seeTime counts consecutive ticks of sight, so a mob that has only just spotted the
        // target keeps pursuing for 5 ticks first.
        val shouldStrafe = withinRange && seeTime >= 5

        // If within shooting range and visible, stop pathing and strafe; otherwise pursue target
        if (shouldStrafe) {
            mob.navigation.stop()
            ++strafingTime
        } else {
            mob.navigation.moveTo(target, this.moveSpeed)
            strafingTime = -1
        }

        // Periodically randomize strafing direction/backwards movement
        if (strafingTime >= 20) {
            if (mob.getRandom().nextFloat() < 0.3f) {
                strafingClockwise = !strafingClockwise
            }
            if (mob.getRandom().nextFloat() < 0.3f) {
                strafingBackwards = !strafingBackwards
            }
            strafingTime = 0
        }

        if (strafingTime > -1) {
            // Adjust backwards strafing bias based on distance to keep preferred range
            if (distanceSq > attackRadiusSq * 0.75) {
                strafingBackwards = false
            } else if (distanceSq < attackRadiusSq * 0.25) {
                strafingBackwards = true
            }

            val forwardSpeed = if (strafingBackwards) -0.5f else 0.5f
            val strafeSpeed = if (strafingClockwise) 0.5f else -0.5f
            mob.moveControl.strafe(forwardSpeed, strafeSpeed)
        }

        // Always face the target when possible
        mob.lookControl.setLookAt(target, 30.0f, 30.0f)

        // Draw/hold behavior while using item
        if (mob.isUsingItem) {
            // Cancel the draw once the target has been out of range for at least 20 visible ticks.
            if (!withinRange && seeTime >= 20) {
                mob.stopUsingItem()
                return
            }

            if (!canSee) {
                mob.stopUsingItem()
                return
            }

            // After a brief draw (>=12 ticks), perform a ranged attack and stop using item
            if (mob.ticksUsingItem >= 12) {
                mob.stopUsingItem()
                mob.performRangedAttack(target, 1.0f)
                attackTime = attackCooldownTicks
            }
            return
        }

        // Cooldown between shots
        if (attackTime > 0) {
            --attackTime
            return
        }

        if (withinRange && seeTime >= 5) {
            // Begin drawing the bow
            mob.startUsingItem(InteractionHand.MAIN_HAND)
        }
    }
}
