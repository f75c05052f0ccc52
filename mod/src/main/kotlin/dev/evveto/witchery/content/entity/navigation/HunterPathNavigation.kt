package dev.evveto.witchery.content.entity.navigation

import dev.evveto.witchery.content.entity.HunterEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation
import net.minecraft.world.level.Level
import net.minecraft.world.level.pathfinder.PathType

/**
 * A hunter's ground navigation. Bear traps are DAMAGE_OTHER cells to it, so while the hunter's malus
 * for those is negative it refuses a move whose straight line crosses one (the cell it stands on aside, so it can
 * walk off a trap it has just set).
 */
class HunterPathNavigation(private val hunter: HunterEntity, level: Level) : GroundPathNavigation(hunter, level) {

    override fun moveTo(x: Double, y: Double, z: Double, speedModifier: Double): Boolean {
        if (hunter.getPathfindingMalus(PathType.DAMAGE_OTHER) < 0 && crossesBearTrap(x, y, z)) return false
        return super.moveTo(x, y, z, speedModifier)
    }

    private fun crossesBearTrap(x: Double, y: Double, z: Double): Boolean {
        val start = hunter.blockPosition()
        val dx = x - hunter.x
        val dy = y - hunter.y
        val dz = z - hunter.z
        // Half-block steps along the straight line to the target.
        val steps = (Math.sqrt(dx * dx + dy * dy + dz * dz) * 2).toInt() + 1
        for (i in 1..steps) {
            val t = i.toDouble() / steps
            val cell = BlockPos.containing(hunter.x + dx * t, hunter.y + dy * t, hunter.z + dz * t)
            if (cell != start && hunter.level().getBlockState(cell).`is`(WitcheryBlocks.BEAR_TRAP.get())) return true
        }
        return false
    }
}
