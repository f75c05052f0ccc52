/*
 * Keeps one held item in slot 0 of its GrassperBlockEntity. The item-use handler fills that slot
 * and the empty-hand handler empties it. Each handler calls setChanged, which saves the block
 * entity and, on the server, sends the new contents to clients.
 */
package dev.evveto.witchery.content.block.grassper

import dev.evveto.witchery.content.block.WitcheryBaseEntityBlock
import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.BlockHitResult

/**
 * The grassper: used with an item while empty, it takes one of it to hold; used with an empty
 * hand, it gives back what it holds.
 */
class GrassperBlock(properties: Properties) : WitcheryBaseEntityBlock(properties) {

    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = GrassperBlockEntity(pos, state)

    override fun useItemOn(stack: ItemStack, state: BlockState, level: Level, pos: BlockPos, player: Player, hand: InteractionHand, hitResult: BlockHitResult): InteractionResult {
        val grassper = level.getBlockEntity(pos) as? GrassperBlockEntity ?: return InteractionResult.PASS
        // An empty stack, or any item while the slot is full, falls through to the empty-hand
        // handler, so a full grassper gives its item back even when the player is holding
        // something.
        if (stack.isEmpty || !grassper.item[0].isEmpty) return InteractionResult.TRY_WITH_EMPTY_HAND
        grassper.item[0] = stack.copyWithCount(1)
        // Creative players keep their stack, but the grassper still receives its own one-item
        // copy.
        if (!player.isCreative) stack.shrink(1)
        grassper.setChanged()
        return InteractionResult.SUCCESS
    }

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hitResult: BlockHitResult): InteractionResult {
        val grassper = level.getBlockEntity(pos) as? GrassperBlockEntity ?: return InteractionResult.PASS
        if (grassper.item[0].isEmpty) return InteractionResult.PASS
        // The slot is cleared only when addItem reports success; otherwise the item stays in the
        // grassper.
        if (player.addItem(grassper.item[0])) grassper.item[0] = ItemStack.EMPTY
        grassper.setChanged()
        return InteractionResult.SUCCESS
    }
}
