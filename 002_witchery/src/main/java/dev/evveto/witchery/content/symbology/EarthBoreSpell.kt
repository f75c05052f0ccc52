/*
 * Breaks the single block the caster is looking at, dropping it as if mined by the caster. It
 * costs 60, and level does not change the result.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import dev.evveto.witchery.feature.symbology.SymbologyTargetUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class EarthBoreSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("earth_bore")
    override val gridPath: List<GridDirection> = listOf(
        GridDirection.UP, GridDirection.UP, GridDirection.LEFT, GridDirection.DOWN
    )
    override val cost: Int = 60

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The spell does nothing if no block is targeted.
        val pos = SymbologyTargetUtil.getTargetedBlockPos(serverPlayer, lookDirection) ?: return
        val state = serverLevel.getBlockState(pos)
        // Air is skipped, as are blocks with a negative destroy speed, which marks them as
        // unbreakable, such as bedrock at -1.
        if (!state.isAir && state.getDestroySpeed(serverLevel, pos) >= 0) {
            // Passing true drops the block's items, and the player is given as the entity that
            // broke it.
            serverLevel.destroyBlock(pos, true, serverPlayer)
        }
    }
}
