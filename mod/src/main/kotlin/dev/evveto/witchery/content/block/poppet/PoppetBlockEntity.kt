package dev.evveto.witchery.content.block.poppet

import dev.evveto.witchery.content.item.poppet.PoppetItem
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.feature.poppet.PoppetLevelAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

/** The poppet a poppet block holds, binding and wear included. */
class PoppetBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(WitcheryBlockEntityTypes.POPPET.get(), pos, state) {

    var poppetItemStack: ItemStack = ItemStack.EMPTY

    override fun saveAdditional(output: ValueOutput) {
        if (!poppetItemStack.isEmpty) output.store("poppet", ItemStack.CODEC, poppetItemStack)
    }

    override fun loadAdditional(input: ValueInput) {
        poppetItemStack = input.read("poppet", ItemStack.CODEC).orElse(ItemStack.EMPTY)
    }

    companion object {
        /**
         * Pins the poppet the player is using to the [face] of the wall at [wallPos], in the free
         * space in front of it: its block faces out of the wall, one poppet leaves the player's stack
         * and the level records it. Nothing happens when that space is taken.
         */
        fun placePoppet(level: Level, wallPos: BlockPos, player: Player, face: Direction) {
            val stack = player.useItem
            val item = stack.item as? PoppetItem ?: return
            val pos = wallPos.relative(face)
            if (!level.getBlockState(pos).isAir) return
            level.setBlockAndUpdate(pos, item.block.defaultBlockState().setValue(PoppetBlock.FACING, face))
            val poppet = level.getBlockEntity(pos) as? PoppetBlockEntity ?: return
            poppet.poppetItemStack = stack.copyWithCount(1)
            poppet.setChanged()
            if (!player.isCreative) stack.shrink(1)
            if (level is ServerLevel) PoppetLevelAttachment.addPoppet(level, poppet.poppetItemStack, pos)
        }
    }
}
