/*
 * An invisible companion block for the cell above a mirror, placed by MirrorBlock's multiblock
 * structure. It copies the mirror's facing and reuses MirrorBlock's plate shapes, so the whole
 * two-block mirror collides like one wall. It reports itself as never replaceable.
 */
package dev.evveto.witchery.content.block.mirror

import dev.evveto.witchery.core.api.multiblock.MultiBlockComponentBlock
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.material.Fluid
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape

class MirrorBlockComponent(properties: Properties) : MultiBlockComponentBlock(properties.noOcclusion()) {

    init {
        registerDefaultState(this.stateDefinition.any().setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.NORTH))
    }

    override fun getStateForPlacement(blockPlaceContext: BlockPlaceContext): BlockState {
        return this.defaultBlockState().setValue(
            BlockStateProperties.HORIZONTAL_FACING,
            blockPlaceContext.horizontalDirection.opposite
        )
    }

    /**
     * Refusing replacement by fluids or by block placement keeps the upper half from being
     * overwritten, and it also makes MirrorBlock placement fail when this block already sits in
     * the cell above.
     */
    override fun canBeReplaced(state: BlockState, fluid: Fluid): Boolean {
        return false
    }

    override fun canBeReplaced(state: BlockState, useContext: BlockPlaceContext): Boolean {
        return false
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block?, BlockState?>) {
        builder.add(BlockStateProperties.HORIZONTAL_FACING)
    }

    override fun getRenderShape(state: BlockState): RenderShape {
        return RenderShape.INVISIBLE
    }

    override fun getShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext
    ): VoxelShape {
        // MirrorBlock.FACING is HorizontalDirectionalBlock.FACING, the same property as
        // HORIZONTAL_FACING registered here, so the shape matches the mirror below it.
        return when (state.getValue(MirrorBlock.FACING)) {
            Direction.SOUTH -> MirrorBlock.SOUTH_AABB
            Direction.WEST -> MirrorBlock.WEST_AABB
            Direction.NORTH -> MirrorBlock.NORTH_AABB
            else -> MirrorBlock.EAST_AABB
        }
    }

    companion object

}
