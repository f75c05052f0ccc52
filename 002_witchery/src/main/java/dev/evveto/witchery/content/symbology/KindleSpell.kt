/*
 * Sets fire on top of the block the caster is looking at, for a cost of 100. Spell level does not
 * change the result.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3

class KindleSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("kindle")
    override val gridPath: List<GridDirection> = listOf(
        GridDirection.LEFT, GridDirection.UP, GridDirection.UP,
        GridDirection.DOWN, GridDirection.DOWN,
    )
    override val cost: Int = 100

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The spell does nothing if no block is targeted.
        val pos = SymbologyTargetUtil.getTargetedBlockPos(serverPlayer, lookDirection) ?: return
        val above = pos.above()
        // Fire is placed only when the space above the target is air, so an existing block there
        // is never replaced.
        if (serverLevel.getBlockState(above).isAir) {
            // setBlockAndUpdate places the fire's default state and notifies neighbours and
            // clients of the change.
            serverLevel.setBlockAndUpdate(above, Blocks.FIRE.defaultBlockState())
        }
    }
}
