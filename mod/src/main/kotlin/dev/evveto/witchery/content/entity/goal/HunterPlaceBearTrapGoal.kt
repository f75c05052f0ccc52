package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.world.entity.ai.goal.Goal

/**
 * Once in its life, when its target is within crossbow range (14 blocks), the hunter sets a bear
 * trap in the cell it stands in (if that cell is empty and the one below is not), in the way of prey
 * that charges it, and remembers where.
 */
class HunterPlaceBearTrapGoal(private val hunter: HunterEntity) : Goal() {

    override fun canUse(): Boolean {
        val target = hunter.target ?: return false
        if (hunter.hasPlacedBearTrap || hunter.distanceToSqr(target) > TRAP_DISTANCE * TRAP_DISTANCE) return false
        val pos = hunter.blockPosition()
        val level = hunter.level()
        return level.getBlockState(pos).isAir && !level.getBlockState(pos.below()).isAir
    }

    override fun canContinueToUse(): Boolean = false

    override fun start() {
        val pos = hunter.blockPosition()
        hunter.level().setBlockAndUpdate(pos, WitcheryBlocks.BEAR_TRAP.get().defaultBlockState())
        hunter.markBearTrapPlaced(pos)
    }

    private companion object {
        const val TRAP_DISTANCE = 14.0
    }
}
