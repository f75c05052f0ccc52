/*
 * Picks random hover waypoints for a spectral entity. start() chooses a point within
 * horizontalRange on x and z, near targetHoverHeight above the ground below, and passes it to
 * moveControl. canContinueToUse is false, so each run sets a single waypoint. canUse delays a new
 * waypoint only while moveControl still has a wanted position, counting nextWaypointTick down on
 * each call.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.AbstractSpectralEntity
import net.minecraft.core.BlockPos
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.phys.Vec3
import java.util.EnumSet

class RandomFloatAroundGoal(
    private val ghost: AbstractSpectralEntity,
    private val horizontalRange: Double = 8.0,
    private val verticalRange: Double = 3.0,
    private val targetHoverHeight: Double = 1.5
) : Goal() {

    private var nextWaypointTick = 0

    init {
        flags = EnumSet.of(Flag.MOVE)
    }

    override fun canUse(): Boolean {
        if (ghost.moveControl.hasWanted()) {
            if (nextWaypointTick-- > 0) {
                return false
            }
        }
        return true
    }

    override fun canContinueToUse(): Boolean = false

    override fun start() {
        val rng: RandomSource = ghost.random
        val origin: Vec3 = ghost.position()

        // Try to find ground
        val groundY = findGroundBelow(ghost)
        val preferredY = groundY + targetHoverHeight

        var targetX = origin.x + (rng.nextDouble() - 0.5) * horizontalRange * 2
        var targetZ = origin.z + (rng.nextDouble() - 0.5) * horizontalRange * 2
        // With the defaults and ground at 64, this gives 64.0 to 67.0, and the clamp below raises
        // it to at least 64.5, with a cap of 68.5.
        var targetY = preferredY + (rng.nextDouble() - 0.5) * verticalRange

        // Keep ghost within a reasonable range above ground
        targetY = targetY.coerceIn(groundY + 0.5, groundY + verticalRange + targetHoverHeight)

        ghost.moveControl.setWantedPosition(targetX, targetY, targetZ, 1.0)
        nextWaypointTick = 20 + rng.nextInt(20)
    }

    /**
     * Checks the block beneath each of nine positions going down and returns the y of the first
     * position that rests on a non-air block. If all nine are air, it falls back to the ghost's
     * own y.
     */
    private fun findGroundBelow(ghost: AbstractSpectralEntity): Double {
        var pos: BlockPos = ghost.blockPosition()
        for (i in 0 until 9) {
            if (!ghost.level().getBlockState(pos.below()).isAir) {
                return pos.y.toDouble()
            }
            pos = pos.below()
        }
        return ghost.y
    }
}
