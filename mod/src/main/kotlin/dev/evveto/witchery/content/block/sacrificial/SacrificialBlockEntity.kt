package dev.evveto.witchery.content.block.sacrificial

import com.mojang.serialization.Codec
import dev.evveto.witchery.content.block.WitcheryBaseBlockEntity
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.tags.ItemTags
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent

/**
 * What is set on a sacrificial circle: whether a skeleton skull sits in its middle, and the candles
 * on its ring, one per slot, in the order they were set down; saved, and sent to clients to draw.
 */
class SacrificialBlockEntity(pos: BlockPos, state: BlockState) :
    WitcheryBaseBlockEntity(WitcheryBlockEntityTypes.SACRIFICIAL_CIRCLE.get(), pos, state) {

    var hasSkull: Boolean = false
    val candles: MutableList<ItemStack> = mutableListOf()

    override fun saveAdditional(output: ValueOutput) {
        output.store("skull", Codec.BOOL, hasSkull)
        output.store("candles", ItemStack.CODEC.listOf(), candles)
    }

    override fun loadAdditional(input: ValueInput) {
        hasSkull = input.read("skull", Codec.BOOL).orElse(false)
        candles.clear()
        candles.addAll(input.read("candles", ItemStack.CODEC.listOf()).orElse(listOf()))
    }

    companion object {
        /**
         * A player right-clicking a sacrificial circle sets down what the clicking hand holds: a
         * skeleton skull in the middle (there is room for one), or a candle on the ring. One is used
         * up (none in creative) and the click goes no further; anything else passes.
         */
        fun rightClick(event: PlayerInteractEvent.RightClickBlock, player: Player, pos: BlockPos) {
            val circle = player.level().getBlockEntity(pos) as? SacrificialBlockEntity ?: return
            val held = player.getItemInHand(event.hand)
            when {
                held.`is`(Items.SKELETON_SKULL) && !circle.hasSkull -> circle.hasSkull = true
                held.`is`(ItemTags.CANDLES) -> circle.candles.add(held.copyWithCount(1))
                else -> return
            }
            if (!player.isCreative) held.shrink(1)
            circle.setChanged()
            event.isCanceled = true
            event.cancellationResult = InteractionResult.SUCCESS
        }
    }
}
