/*
 * Holds no statue logic itself: it creates a PlayerStatueBlockEntity and hands item use, placement
 * and server ticks to whichever MultiBlockCoreEntity sits at its position. The facing is chosen
 * once, at placement, and kept in the block state. STRUCTURE tells the multiblock code what goes
 * above the core.
 */
package dev.evveto.witchery.content.block.player_patreon

import dev.evveto.witchery.content.block.WitcheryBaseEntityBlock
import dev.evveto.witchery.core.api.multiblock.MultiBlockCoreEntity
import dev.evveto.witchery.core.api.multiblock.MultiBlockHorizontalDirectionStructure
import dev.evveto.witchery.core.api.multiblock.MultiBlockStructure
import dev.evveto.witchery.core.registry.WitcheryBlocks
import java.util.function.Supplier
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.HorizontalDirectionalBlock
import net.minecraft.world.level.block.RenderShape
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.phys.BlockHitResult

/**
 * Lower block of a patron statue, facing its placer, with a PlayerStatueCompanionBlock above it
 * (STRUCTURE). Its block entity draws the owner as stone and takes the uses, the placement and
 * the server ticks this block hands it.
 */
class PlayerStatueBlock(properties: Properties) : WitcheryBaseEntityBlock(properties) {

    /**
     * NORTH is only the default until getStateForPlacement sets the real facing; setting FACING
     * here works because createBlockStateDefinition has already added it.
     */
    init {
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH))
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = PlayerStatueBlockEntity(pos, state)

    /**
     * Clients get no ticker at all. On the server, each tick casts the block entity to
     * MultiBlockCoreEntity, so an entity of any other kind is skipped; the ServerLevel cast holds
     * because this ticker exists only on the server.
     */
    override fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level.isClientSide) null else BlockEntityTicker { lvl, _, _, be -> (be as? MultiBlockCoreEntity)?.tickServer(lvl as ServerLevel) }

    /**
     * With no core entity at pos the click gets PASS and falls through; otherwise the core's own
     * result is returned.
     */
    override fun useItemOn(
        stack: ItemStack, state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hit: BlockHitResult
    ): InteractionResult = (level.getBlockEntity(pos) as? MultiBlockCoreEntity)?.onUseWithItem(player, stack, hand) ?: InteractionResult.PASS

    /**
     * A null placer is handed on to the core unchanged, and nothing is done when no core entity is
     * found.
     */
    override fun setPlacedBy(level: Level, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        (level.getBlockEntity(pos) as? MultiBlockCoreEntity)?.onPlace(placer, stack)
    }

    /**
     * Opposite of the way the placer looks, so a player looking north places a statue that faces
     * south, toward them.
     */
    override fun getStateForPlacement(context: BlockPlaceContext): BlockState =
        defaultBlockState().setValue(FACING, context.horizontalDirection.opposite)

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(FACING)
    }

    /** The block entity's renderer draws the statue. */
    override fun getRenderShape(state: BlockState): RenderShape = RenderShape.INVISIBLE

    companion object {
        val FACING = HorizontalDirectionalBlock.FACING

        /**
         * The lambda runs on every get(), so the companion block is read only when the structure
         * is asked for, not when this class loads.
         */
        val STRUCTURE: Supplier<MultiBlockStructure> = Supplier {
            // The only piece sits at offset 0, 1, 0, directly above the core, and holds the
            // companion's default state.
            MultiBlockHorizontalDirectionStructure.of(
                MultiBlockStructure.StructurePiece(0, 1, 0, WitcheryBlocks.PLAYER_STATUE_COMPANION.get().defaultBlockState())
            )
        }
    }
}
