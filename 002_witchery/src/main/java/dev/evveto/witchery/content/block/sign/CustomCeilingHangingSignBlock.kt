/*
 * Ceiling hanging sign block whose newBlockEntity creates a CustomHangingSignBE instead of the
 * vanilla entity. This ties the block to the custom hanging sign type.
 */
package dev.evveto.witchery.content.block.sign

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.CeilingHangingSignBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.WoodType

class CustomCeilingHangingSignBlock(type: WoodType, properties: BlockBehaviour.Properties
) : CeilingHangingSignBlock(type, properties) {

    override fun newBlockEntity(pos: BlockPos, state: BlockState): CustomHangingSignBE {
        return CustomHangingSignBE(pos, state)
    }
}
