package dev.evveto.witchery.core.api.multiblock

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

/**
 * A block that is one of the non-core pieces of a multiblock structure, such as the upper half of a
 * mirror. A player breaking it breaks the structure's core as that player would, event and drops alike;
 * the core takes the other pieces with it.
 */
open class MultiBlockComponentBlock(properties: Properties) : Block(properties) {

    override fun playerWillDestroy(level: Level, pos: BlockPos, state: BlockState, player: Player): BlockState {
        if (player is ServerPlayer) {
            BlockPos.betweenClosed(pos.offset(-CORE_REACH, -CORE_REACH, -CORE_REACH), pos.offset(CORE_REACH, CORE_REACH, CORE_REACH))
                .firstOrNull { (level.getBlockEntity(it) as? MultiBlockCoreEntity)?.hasPieceAt(pos) == true }
                ?.let { player.gameMode.destroyBlock(it.immutable()) }
        }
        return super.playerWillDestroy(level, pos, state, player)
    }

    companion object {
        /** How far from its core a piece may stand: the mod's structures reach one block. */
        private const val CORE_REACH = 1
    }
}
