package dev.evveto.witchery

import dev.evveto.witchery.content.block.RitualChalkBlock
import dev.evveto.witchery.content.block.sacrificial.SacrificialBlock
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.client.color.block.BlockColor
import net.minecraft.core.BlockPos
import net.minecraft.world.level.BlockAndTintGetter
import net.minecraft.world.level.block.state.BlockState

class RitualChalkBlockColor : BlockColor {
    /**
     * The tint index is ignored, so every tinted layer of the block gets the same colour.
     */
    override fun getColor(blockState: BlockState, blockAndTintGetter: BlockAndTintGetter?, blockPos: BlockPos?, tintIndex: Int): Int {
        val block = blockState.block
        if (block is RitualChalkBlock) {
            return block.color
        } else if (block is SacrificialBlock) {
            // Sacrificial blocks take the infernal chalk's colour
            return (WitcheryBlocks.INFERNAL_CHALK.get() as RitualChalkBlock).color
        } else {
            // White leaves the texture untinted for any other block.
            return 0xFFFFFF
        }
    }
}
