package dev.evveto.witchery.core.api.multiblock

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * The block entity of a multiblock's core block, built with the [structure] its item places
 * around it. Its block hands it the placement, the uses with an item and the server ticks; the
 * base does nothing with them. When the core goes, the pieces still standing go with it.
 */
abstract class MultiBlockCoreEntity(
    type: BlockEntityType<*>,
    val structure: MultiBlockStructure,
    pos: BlockPos,
    state: BlockState
) : BlockEntity(type, pos, state) {

    /** A player uses the core with [stack]; PASS lets the use go on as if the block did nothing. */
    open fun onUseWithItem(pPlayer: Player, pStack: ItemStack, pHand: InteractionHand): InteractionResult = InteractionResult.PASS

    /** The core was placed from [pStack] by [pPlacer] (null when no entity placed it). */
    open fun onPlace(pPlacer: LivingEntity?, pStack: ItemStack) {}

    open fun tickServer(serverLevel: ServerLevel) {}

    override fun preRemoveSideEffects(pos: BlockPos, state: BlockState) {
        super.preRemoveSideEffects(pos, state)
        val level = level ?: return
        for (piece in structure.pieces) {
            val piecePos = structure.piecePos(pos, state, piece)
            if (level.getBlockState(piecePos).`is`(piece.state.block)) level.removeBlock(piecePos, false)
        }
    }

    /** Whether one of the structure's pieces stands for this core at [pos]. */
    fun hasPieceAt(pos: BlockPos): Boolean = structure.pieces.any { structure.piecePos(blockPos, blockState, it) == pos }
}
