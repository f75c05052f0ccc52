/*
 * Defines the dream weaver block with one horizontal FACING property, which defaults to north and
 * is set at placement to the side facing the placer. Each placed block gets a
 * DreamWeaverBlockEntity, and the invisible render shape means the world draws no block model for
 * it.
 */
package dev.evveto.witchery.content.block.dream_weaver

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.EnumProperty

/**
 * The dream weaver, hung facing the player who places it; it has no block model, its block entity is what the client draws.
 */
class DreamWeaverBlock(properties: Properties) : Block(properties), EntityBlock {

    init {
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH))
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = DreamWeaverBlockEntity(pos, state)

    override fun getRenderShape(state: BlockState): RenderShape = RenderShape.INVISIBLE

    /**
     * The placer's horizontal look direction is reversed so the front faces them: a player looking
     * north places it facing south.
     */
    override fun getStateForPlacement(context: BlockPlaceContext): BlockState =
        defaultBlockState().setValue(FACING, context.horizontalDirection.opposite)

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(FACING)
    }

    companion object {
        /**
         * Reuses the standard horizontal facing property, so only the four horizontal directions
         * are valid values.
         */
        val FACING: EnumProperty<Direction> = HorizontalDirectionalBlock.FACING
    }
}
