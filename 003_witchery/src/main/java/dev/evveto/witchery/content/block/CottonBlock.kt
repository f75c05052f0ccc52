/*
 * Decides where cotton bushes may stay and gives them a position-offset outline. A boolean
 * SPIRITED state is registered with a false default. canSurvive uses that state to add dimension
 * checks before deferring to the bush rule. The two private helpers resolve the block's home
 * dimension and the reader's current dimension, and either may be null.
 */
package dev.evveto.witchery.content.block

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import net.minecraft.resources.ResourceKey
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.WorldGenLevel
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.BushBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BooleanProperty
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.VoxelShape

/**
 * Cotton bush with a [SPIRITED] state.
 *
 * Spirited cotton only survives in a dimension with a fixed time. Additionally,
 * [WitcheryBlocks.WISPY_COTTON] is bound to the dream dimension and
 * [WitcheryBlocks.DISTURBED_COTTON] to the nightmare dimension.
 */
class CottonBlock(properties: BlockBehaviour.Properties) : BushBlock(properties) {

    init {
        // The state definition, including SPIRITED from createBlockStateDefinition, is already
        // built by the superclass constructor, so the property can be set here.
        registerDefaultState(stateDefinition.any().setValue(SPIRITED, false))
    }

    /**
     * Matches this instance against the registered block singletons; any other cotton returns null
     * and so has no home-dimension restriction.
     */
    private fun homeDimension(): ResourceKey<Level>? = when (this) {
        WitcheryBlocks.WISPY_COTTON.get() -> WitcheryWorldgenKeys.DREAM
        WitcheryBlocks.DISTURBED_COTTON.get() -> WitcheryWorldgenKeys.NIGHTMARE
        else -> null
    }

    /**
     * During world generation the reader is a WorldGenLevel rather than a Level, so its backing
     * level is asked instead; any other reader gives null.
     */
    private fun dimensionOf(level: LevelReader): ResourceKey<Level>? = when (level) {
        is Level -> level.dimension()
        is WorldGenLevel -> level.level.dimension()
        else -> null
    }

    override fun canSurvive(state: BlockState, level: LevelReader, pos: BlockPos): Boolean {
        if (state.getValue(SPIRITED)) {
            // Spirited cotton needs a fixed-time dimension and, when known, its own home dimension.
            if (!level.dimensionType().hasFixedTime()) return false
            val home = homeDimension()
            val here = dimensionOf(level)
            // For example, spirited wispy cotton in the nightmare dimension has home DREAM and
            // here NIGHTMARE, so it fails; a null on either side skips this check.
            if (home != null && here != null && here != home) return false
        }
        return super.canSurvive(state, level, pos)
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder.add(SPIRITED))
    }

    override fun getShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext,
    ): VoxelShape {
        // Shifts the outline by the same per-position offset the block state uses, so the box
        // follows the placed bush.
        val offset = state.getOffset(pos)
        return SHAPE.move(offset.x, offset.y, offset.z)
    }

    companion object {
        val SPIRITED: BooleanProperty = BooleanProperty.create("spirited")

        val CODEC: MapCodec<CottonBlock> = simpleCodec(::CottonBlock)

        /** Centered 6x10x6 footprint. */
        val SHAPE: VoxelShape = box(5.0, 0.0, 5.0, 11.0, 10.0, 11.0)
    }
}
