/*
 * Ceiling hanging sign block that keeps vanilla behavior but creates a CustomHangingSignBE, so
 * placed signs get the Witchery block entity rather than the vanilla hanging sign one.
 */
package dev.evveto.witchery.content.block.sign

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.CeilingHangingSignBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.WoodType

class CustomCeilingHangingSignBlock(
    type: WoodType,
    properties: BlockBehaviour.Properties
) : CeilingHangingSignBlock(type, properties) {
    override fun newBlockEntity(pos: BlockPos, state: BlockState): CustomHangingSignBE {
        return CustomHangingSignBE(pos, state)
    }
}
