package dev.evveto.witchery.content.block.sigil

import dev.evveto.witchery.content.block.WitcheryBaseEntityBlock
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.EnumProperty

/**
 * A sigil drawn on a face of a block: FACING points out of that face, and there must be a block
 * behind it. Its block entity tracks the drawing and then ticks the sigil.
 */
class SigilBlock(properties: Properties) : WitcheryBaseEntityBlock(properties) {

    init {
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.UP))
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = SigilBlockEntity(pos, state)

    override fun canSurvive(state: BlockState, level: LevelReader, pos: BlockPos): Boolean =
        !level.getBlockState(pos.relative(state.getValue(FACING).opposite)).isAir

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(FACING)
    }

    companion object {
        val FACING: EnumProperty<Direction> = BlockStateProperties.FACING
    }
}
