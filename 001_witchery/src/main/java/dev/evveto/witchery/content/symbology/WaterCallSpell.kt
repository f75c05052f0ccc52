/*
 * Places water on top of a targeted block. onUse gets the looked-at block from
 * SymbologyTargetUtil, moves one block up and sets water there only when that space is air.
 * Existing blocks are never replaced, and the spell level is not read.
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
    override val gridPath = listOf(
        GridDirection.UP,
        GridDirection.UP,
        GridDirection.RIGHT,
        GridDirection.RIGHT,
        GridDirection.DOWN
    )
    override val cost = 100

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        val blockTarget = SymbologyTargetUtil.getTargetedBlockPos(serverPlayer, lookDirection) ?: return

        val target = blockTarget.above()
        if (serverLevel.getBlockState(target).isAir) {
            // The default water state is a full source block. setBlockAndUpdate notifies the
            // neighbouring blocks, so the water starts to flow.
            serverLevel.setBlockAndUpdate(target, Blocks.WATER.defaultBlockState())
        }
    }
}
