/*
 * Bramble blocks share a growth and support cycle here. Random ticks age a block from 0 to 15 and
 * then stack a new bramble on top while the column stays under three tall. A neighbour change that
 * leaves a block unsupported schedules a tick that breaks it with drops. Blocks have an outline
 * but no collision, and mark themselves as damaging for mob pathing. Subclasses can hook contact
 * damage, safe tools and unsafe breaks: a player break checks the main-hand item with
 * isSafeHarvestTool and, if it fails, calls onUnsafeBreak on the server before the normal break
 * runs.
 */
package dev.evveto.witchery.content.block.bramble

import dev.evveto.witchery.core.registry.WitcheryTags
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.BlockTags
import net.minecraft.util.RandomSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.FlintAndSteelItem
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.Level
import net.minecraft.world.level.ScheduledTickAccess
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.SoundType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.IntegerProperty
import net.minecraft.world.level.material.PushReaction
import net.minecraft.world.level.pathfinder.PathComputationType
import net.minecraft.world.level.pathfinder.PathType
import net.minecraft.world.phys.shapes.CollisionContext
import net.minecraft.world.phys.shapes.Shapes
import net.minecraft.world.phys.shapes.VoxelShape
import net.neoforged.neoforge.common.CommonHooks
import net.neoforged.neoforge.common.util.TriState

/**
 * Common bramble behaviour. Bramble grows on dirt (or another bramble), has no
 * collision and is broken safely only with a gold tool or flint and steel.
 */
open class BrambleBlock(properties: Properties) : Block(
    properties.noCollission()
        .requiresCorrectToolForDrops()
        .strength(4.0f)
        .pushReaction(PushReaction.DESTROY)
        .sound(SoundType.GRASS)
        .randomTicks()
) {

    /**
     * Every new bramble starts at AGE 0; randomTick counts it up from there.
     */
    init {
        registerDefaultState(this.stateDefinition.any().setValue<Int, Int?>(AGE, 0))
    }

    override fun tick(state: BlockState, level: ServerLevel, pos: BlockPos, random: RandomSource) {
        // The loaded-area check keeps the support test out of unloaded chunks; destroyBlock with
        // true drops the block's items.
        if (level.isAreaLoaded(pos, 1) && !state.canSurvive(level, pos)) {
            level.destroyBlock(pos, true)
        }
    }

    override fun updateShape(
        state: BlockState,
        level: LevelReader,
        scheduledTickAccess: ScheduledTickAccess,
        pos: BlockPos,
        directionToNeighbour: Direction,
        neighbourPos: BlockPos,
        neighbourState: BlockState,
        random: RandomSource
    ): BlockState {
        // Breaking is put off by one tick instead of happening inside the shape update. Because
        // tick checks support again, a block that regains support in between survives. Support
        // looks only at the block below, so removing the bottom of a column makes each block above
        // fail in turn.
        if (!state.canSurvive(level, pos)) {
            scheduledTickAccess.scheduleTick(pos, this, 1)
        }

        return super.updateShape(state, level, scheduledTickAccess, pos, directionToNeighbour, neighbourPos, neighbourState, random)
    }

    override fun canSurvive(state: BlockState, level: LevelReader, pos: BlockPos): Boolean {
        val soil = level.getBlockState(pos.below())
        // The platform hook answers with a TriState; a true or false from it overrides the
        // built-in rule below, and only DEFAULT falls through.
        val default = soil.canSustainPlant(level, pos.below(), Direction.UP, state)
        if (!default.isDefault) return default.isTrue
        // Built-in rule: a dirt-tagged block or another bramble below, and no liquid above.
        // Example: bramble on grass with water above it fails.
        return (soil.`is`(this) || soil.`is`(BlockTags.DIRT)) && !level.getBlockState(pos.above()).liquid()
    }

    /** Damaging on contact, so mobs treat it as dangerous. */
    override fun getBlockPathType(state: BlockState, level: BlockGetter, pos: BlockPos, mob: Mob?): PathType? {
        return PathType.DAMAGE_OTHER
    }

    override fun getCollisionShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext
    ): VoxelShape {
        // Empty collision lets entities move into the block, so entityInside can act on them.
        return Shapes.empty()
    }

    override fun getShape(
        state: BlockState,
        level: BlockGetter,
        pos: BlockPos,
        context: CollisionContext
    ): VoxelShape {
        // The outline is the 14-wide column, unlike the empty collision shape.
        return SHAPE
    }

    override fun isPathfindable(state: BlockState, type: PathComputationType): Boolean {
        return false
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(AGE)
    }

    /**
     * Growth only happens when the space above is empty and the crop-grow hook does not veto it.
     */
    override fun randomTick(state: BlockState, level: ServerLevel, pos: BlockPos, random: RandomSource) {
        val above = pos.above()
        if (level.isEmptyBlock(above)) {
            var height = 1
            val age = state.getValue(AGE)
            if (!CommonHooks.canCropGrow(level, above, state, true)) {
                return
            }

            // height starts at 1 for this block and rises by one for each bramble directly below.
            // Example: two brambles under this one give height 3, and at age 15 the tick stops
            // there.
            while (level.getBlockState(pos.below(height)).`is`(this)) {
                ++height
                if (height == 3) {
                    if (age == 15) {
                        return
                    }
                }
            }

            // The net effect is this: when age is 15 and fewer than three brambles are stacked, a
            // fresh bramble is placed above and this block's age resets to 0. The neighbour update
            // then lets the new block react.
            if (!(age == 8 && defaultBlockState().canSurvive(level, pos.above())) && age == 15 && height < 3) {
                level.setBlockAndUpdate(above, defaultBlockState())
                val blockState = state.setValue(AGE, 0)
                level.setBlock(pos, blockState, 260)
                level.neighborChanged(blockState, above, this, null, false)
            }

            // state still holds the age read before any reset, so a block at 15 is not raised
            // again. Below 15 it gains one per growing tick, so 7 becomes 8.
            if (age < 15) {
                level.setBlock(pos, state.setValue(AGE, age + 1), 260)
            }

            // Reports finished growth to the platform event after either branch.
            CommonHooks.fireCropGrowPost(level, pos, state)
        }
    }

    /** Tools that break bramble without triggering [onUnsafeBreak]. */
    open fun isSafeHarvestTool(stack: ItemStack): Boolean =
        stack.item is FlintAndSteelItem || stack.`is`(WitcheryTags.GOLD_TOOLS)

    /**
     * Only the main hand is checked, and only on the server; the super call still runs for every
     * break.
     */
    override fun playerWillDestroy(level: Level, pos: BlockPos, state: BlockState, player: Player): BlockState {
        if (level is ServerLevel) {
            val tool = player.mainHandItem
            if (!isSafeHarvestTool(tool)) {
                onUnsafeBreak(level, pos, state)
            }
        }
        return super.playerWillDestroy(level, pos, state, player)
    }

    /** Called when a player breaks bramble without a safe tool. Default: nothing. */
    open fun onUnsafeBreak(level: ServerLevel, pos: BlockPos, state: BlockState) {}

    /**
     * Dropped items are removed outright; any other entity takes 2.0 cactus damage, on the server
     * only.
     */
    protected fun hurtOrDestroy(level: Level, entity: Entity) {
        if (entity is ItemEntity) {
            entity.discard()
        } else if (level is ServerLevel) {
            entity.hurtServer(level, level.damageSources().cactus(), 2.0f)
        }
    }

    companion object {
        val AGE: IntegerProperty = BlockStateProperties.AGE_15

        fun column(sizeXZ: Double, minY: Double, maxY: Double): VoxelShape =
            column(sizeXZ, sizeXZ, minY, maxY)

        /** Builds a column shape centered horizontally in the block. */
        fun column(sizeX: Double, sizeZ: Double, minY: Double, maxY: Double): VoxelShape {
            // Sizes are in sixteenths of a block; each half-size is subtracted from and added to
            // the centre, 8. Example: column(14.0, 0.0, 16.0) gives box(1, 0, 1, 15, 16, 15).
            val sx = sizeX / 2
            val sz = sizeZ / 2
            return Block.box(8.0 - sx, minY, 8.0 - sz, 8.0 + sx, maxY, 8.0 + sz)
        }

        val SHAPE: VoxelShape = column(14.0, 0.0, 16.0)
    }
}
