package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.GulgEntity
import java.util.EnumSet
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.ai.goal.Goal

/**
 * Gulg's punch: once its target is within reach it winds up for [PUNCH_TICKS] ticks (counted down
 * in punchAnimTicks, which its model draws), then hits with its attack damage and knocks the target
 * away; the next punch comes [COOLDOWN_TICKS] ticks later.
 */
class GulgPunchAttackGoal(private val gulg: GulgEntity) : Goal() {
    private var nextPunchTick = 0

    init {
        flags = EnumSet.of(Flag.MOVE, Flag.LOOK)
    }

    override fun canUse(): Boolean {
        if (gulg.tickCount < nextPunchTick) return false
        val target = gulg.target ?: return false
        return target.isAlive && gulg.isWithinMeleeAttackRange(target)
    }

    /** A started punch runs to its end. */
    override fun canContinueToUse(): Boolean = gulg.punchAnimTicks > 0

    override fun requiresUpdateEveryTick(): Boolean = true

    override fun start() {
        gulg.navigation.stop()
        gulg.punchAnimTicks = PUNCH_TICKS
    }

    override fun tick() {
        val target = gulg.target
        if (target != null) gulg.lookControl.setLookAt(target, 30f, 30f)
        gulg.punchAnimTicks--
        if (gulg.punchAnimTicks > 0) return
        nextPunchTick = gulg.tickCount + COOLDOWN_TICKS
        val level = gulg.level() as? ServerLevel ?: return
        if (target == null || !target.isAlive || !gulg.isWithinMeleeAttackRange(target)) return
        gulg.swing(InteractionHand.MAIN_HAND)
        if (gulg.doHurtTarget(level, target)) target.knockback(KNOCKBACK, gulg.x - target.x, gulg.z - target.z)
    }

    companion object {
        const val PUNCH_TICKS = 8
        const val COOLDOWN_TICKS = 20
        const val KNOCKBACK = 1.5
    }
}
