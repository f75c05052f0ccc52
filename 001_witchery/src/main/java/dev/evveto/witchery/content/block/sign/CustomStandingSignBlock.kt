/*
 * Standing sign block that keeps vanilla behavior but creates a CustomSignBE, the block entity
 * carrying the Witchery CUSTOM_SIGN type.
 */
package dev.evveto.witchery.content.block.sign

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.StandingSignBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.WoodType

class CustomStandingSignBlock(
    type: WoodType,
    properties: BlockBehaviour.Properties
) : StandingSignBlock(type, properties) {
    override fun newBlockEntity(pos: BlockPos, state: BlockState): CustomSignBE {
        return CustomSignBE(pos, state)
    }
}
