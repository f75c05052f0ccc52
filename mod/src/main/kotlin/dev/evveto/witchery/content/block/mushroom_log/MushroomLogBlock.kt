package dev.evveto.witchery.content.block.mushroom_log

import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent

/**
 * A dark oak log grown over with moss, that one kind of mushroom has taken: WitcheryBlocks holds a
 * red and a brown one.
 */
class MushroomLogBlock(properties: Properties) : Block(properties) {

    companion object {
        private val SIDES = listOf(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)

        /**
         * A player right-clicking a dark oak log that lies beside another, with a moss block in the
         * main hand and a red or brown mushroom in the off hand, turns both logs into mushroom logs
         * of that mushroom. One moss block and one mushroom are used up (none in creative) and the
         * click goes no further. The event comes once per hand, so only the main hand's counts.
         */
        fun makeMushroomLog(event: PlayerInteractEvent.RightClickBlock, player: Player, pos: BlockPos) {
            if (event.hand != InteractionHand.MAIN_HAND) return
            val moss = player.mainHandItem
            val mushroom = player.offhandItem
            val log = when {
                mushroom.`is`(Items.RED_MUSHROOM) -> WitcheryBlocks.RED_MUSHROOM_LOG.get()
                mushroom.`is`(Items.BROWN_MUSHROOM) -> WitcheryBlocks.BROWN_MUSHROOM_LOG.get()
                else -> return
            }
            val level = player.level()
            if (!moss.`is`(Items.MOSS_BLOCK) || !level.getBlockState(pos).`is`(Blocks.DARK_OAK_LOG)) return
            val other = SIDES.map { pos.relative(it) }.firstOrNull { level.getBlockState(it).`is`(Blocks.DARK_OAK_LOG) } ?: return

            level.setBlockAndUpdate(pos, log.defaultBlockState())
            level.setBlockAndUpdate(other, log.defaultBlockState())
            if (!player.isCreative) {
                moss.shrink(1)
                mushroom.shrink(1)
            }
            event.isCanceled = true
            event.cancellationResult = InteractionResult.SUCCESS
        }
    }
}
