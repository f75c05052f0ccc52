/*
 * A wall poppet whose stack lives in its PoppetBlockEntity, while PoppetBlockEntity.placePoppet
 * puts the block down with its FACING. When a player breaks it, playerDestroy drops the stored
 * poppet and, on the server, tells PoppetLevelAttachment that the position is gone.
 */
package dev.evveto.witchery.content.block.poppet

import dev.evveto.witchery.feature.poppet.PoppetLevelAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.EnumProperty

/**
 * A poppet pinned to a wall, FACING out of the wall; its block entity holds the poppet. Broken by a
 * player, it gives the poppet back and the level forgets it.
 */
class PoppetBlock(properties: Properties) : Block(properties), EntityBlock {

    init {
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH))
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = PoppetBlockEntity(pos, state)

    /**
     * The base implementation is not called, so the only item dropped is the stored poppet stack.
     */
    override fun playerDestroy(level: Level, player: Player, pos: BlockPos, state: BlockState, blockEntity: BlockEntity?, tool: ItemStack) {
        val stack = (blockEntity as? PoppetBlockEntity)?.poppetItemStack ?: ItemStack.EMPTY
        // An empty or missing stack spawns nothing; otherwise a copy is dropped at the block's
        // centre, a quarter block up.
        if (!stack.isEmpty) level.addFreshEntity(ItemEntity(level, pos.x + 0.5, pos.y + 0.25, pos.z + 0.5, stack.copy()))
        // The level's record is cleared only on the server; clients skip this step.
        if (level is ServerLevel) PoppetLevelAttachment.handleBlockDestruction(level, pos)
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(FACING)
    }

    companion object {
        val FACING: EnumProperty<Direction> = BlockStateProperties.HORIZONTAL_FACING
    }
}
