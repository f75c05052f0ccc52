package dev.evveto.witchery.content.block.grassper

import dev.evveto.witchery.content.block.WitcheryBaseBlockEntity
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

/** The one item a grassper holds up for a ritual nearby to take; clients are sent it to draw. */
class GrassperBlockEntity(pos: BlockPos, state: BlockState) :
    WitcheryBaseBlockEntity(WitcheryBlockEntityTypes.GRASSPER.get(), pos, state) {

    val item: MutableList<ItemStack> = MutableList(1) { ItemStack.EMPTY }

    override fun saveAdditional(output: ValueOutput) {
        if (!item[0].isEmpty) output.store("item", ItemStack.CODEC, item[0])
    }

    override fun loadAdditional(input: ValueInput) {
        item[0] = input.read("item", ItemStack.CODEC).orElse(ItemStack.EMPTY)
    }
}
