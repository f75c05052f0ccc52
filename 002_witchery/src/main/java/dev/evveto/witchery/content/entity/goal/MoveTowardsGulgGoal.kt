/*
 * Sends the Mog back to its Gulg, found via getOrFindGulg, while the Gulg is alive and is either
 * more than 12 blocks away, or more than 6 away when the Mog is under 40% health. While running,
 * the goal issues a new path on one tick() call and then skips the next 20.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.GulgEntity
import dev.evveto.witchery.content.entity.MogEntity
import net.minecraft.world.entity.ai.goal.Goal
import java.util.EnumSet

class MoveTowardsGulgGoal(private val mog: MogEntity) : Goal() {
    private var repathCooldown = 0

    init {
        flags = EnumSet.of(Flag.MOVE)
    }

    override fun canUse(): Boolean {
        val gulg = mog.getOrFindGulg() ?: return false

        if (!gulg.isAlive) return false

        val distance = mog.distanceTo(gulg)
        val healthRatio = mog.health / mog.maxHealth
        // Trigger when hurt enough and not too close, or when far away
        if (healthRatio < 0.4f && distance > 6.0) return true
        if (distance > 12.0) return true
        return false
    }

    override fun canContinueToUse(): Boolean {
        return canUse()
    }

    override fun start() {
        repathCooldown = 0
    }

    override fun tick() {
        if (repathCooldown > 0) { repathCooldown--; return }
        val gulg = mog.getOrFindGulg() ?: return
        // Move directly to the Gulg
        mog.navigation.moveTo(gulg, 1.0)
        // This count is in tick() calls: one move order is followed by 20 skipped calls.
        repathCooldown = 20
    }
}
