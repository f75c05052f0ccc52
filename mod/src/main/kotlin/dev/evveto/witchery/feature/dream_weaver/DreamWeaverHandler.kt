package dev.evveto.witchery.feature.dream_weaver

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player

/**
 * Hands a player's waking to the dream weavers around them.
 */
object DreamWeaverHandler {
    private const val RANGE = 4

    /** Each dream weaver within [RANGE] blocks each way of the player works on them once. */
    fun onWake(player: Player, sleepCounter: Int) {
        val level = player.level() as? ServerLevel ?: return
        val centre = player.blockPosition()
        for (pos in BlockPos.betweenClosed(centre.offset(-RANGE, -RANGE, -RANGE), centre.offset(RANGE, RANGE, RANGE))) {
            (level.getBlockState(pos).block as? DreamWeaver)?.onWake(player, sleepCounter)
        }
    }
}
