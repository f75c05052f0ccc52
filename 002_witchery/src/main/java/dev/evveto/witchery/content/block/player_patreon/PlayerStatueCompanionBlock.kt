/*
 * Provides an invisible, indestructible-by-placement part of the statue multiblock. Fluids and
 * block placement cannot replace it, it renders nothing, it lets light and skylight through with
 * full shade brightness, and its outline is a thin post in the middle of the cell.
 */
package dev.evveto.witchery.content.block.player_patreon

import dev.evveto.witchery.core.api.multiblock.MultiBlockComponentBlock
import net.minecraft.core.BlockPos
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.material.Fluid
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape

class PlayerStatueCompanionBlock(
    properties: BlockBehaviour.Properties,
) : MultiBlockComponentBlock(properties.noOcclusion()) {

    /**
     * Both overloads return false, so neither flowing fluid nor a placed block can overwrite a
     * companion block.
     */
    override fun canBeReplaced(state: BlockState, fluid: Fluid): Boolean = false

    override fun canBeReplaced(state: BlockState, useContext: BlockPlaceContext): Boolean = false


    override fun useShapeForLightOcclusion(pState: BlockState): Boolean {
        return true
    }

    override fun propagatesSkylightDown(state: BlockState): Boolean {
        return true
    }

    override fun getShadeBrightness(state: BlockState, level: BlockGetter, pos: BlockPos): Float {
        return 1.0f
    }

    override fun getRenderShape(pState: BlockState): RenderShape {
        return RenderShape.INVISIBLE
    }

    companion object {
        /**
         * Runs from 0.3 to 0.7 on the x and z axes and covers the full height: a post 0.4 wide
         * centred in the block.
         */
        private val SHAPE2: VoxelShape = Shapes.box(0.3, 0.0, 0.3, 0.7, 1.0, 0.7)
    }


    /**
     * The same post is returned whatever the state, position or context.
     */
    override fun getShape(state: BlockState, level: BlockGetter, pos: BlockPos, context: CollisionContext): VoxelShape {
        return SHAPE2
    }
}
