package dev.evveto.witchery.content.block.ritual

import dev.evveto.witchery.content.block.WitcheryBaseEntityBlock
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/**
 * The golden chalk drawn at the centre of a ritual circle. Used by a player, it starts the ritual
 * whose circle is drawn around it; its block entity runs the ritual on the server's ticks.
 */
class GoldenRitualChalkBlock(properties: Properties) : WitcheryBaseEntityBlock(properties) {

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = GoldenRitualChalkBlockEntity(pos, state)

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hitResult: BlockHitResult): InteractionResult {
        if (level !is ServerLevel) return InteractionResult.SUCCESS
        val chalk = level.getBlockEntity(pos) as? GoldenRitualChalkBlockEntity ?: return InteractionResult.PASS
        return if (chalk.startRitual(level, player)) InteractionResult.SUCCESS else InteractionResult.FAIL
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        if (level is ServerLevel && type == WitcheryBlockEntityTypes.GOLDEN_CHALK.get()) {
            BlockEntityTicker<GoldenRitualChalkBlockEntity> { _, _, _, chalk -> chalk.tick(level) } as BlockEntityTicker<T>
        } else null
}
