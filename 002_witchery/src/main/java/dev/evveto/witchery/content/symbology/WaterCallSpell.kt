/*
 * Places a water source block on top of the block the caster is looking at, but only if that space
 * is empty.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil

import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3

class WaterCallSpell : SymbologySpell {
    override val id = Witchery.id("water_call")
    override val gridPath = listOf(GridDirection.UP, GridDirection.UP, GridDirection.RIGHT, GridDirection.RIGHT, GridDirection.DOWN)
    override val cost = 100

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // With no targeted block position the spell does nothing.
        val targetPos = SymbologyTargetUtil.getTargetedBlockPos(serverPlayer, lookDirection) ?: return

        // Water goes only into air, so an occupied space above the target is never replaced.
        if (serverLevel.getBlockState(targetPos.above()).isAir) {
            // The update lets neighbouring blocks react, so the water can spread.
            serverLevel.setBlockAndUpdate(targetPos.above(), Blocks.WATER.defaultBlockState())
        }
    }
}
