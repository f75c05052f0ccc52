/*
 * Wall sign block that keeps vanilla behavior but creates a CustomSignBE, the same block entity
 * the standing sign uses.
 */
package dev.evveto.witchery.content.block.sign

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.WallSignBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.WoodType

class CustomWallSignBlock(
    type: WoodType,
    properties: BlockBehaviour.Properties
) : WallSignBlock(type, properties) {
    override fun newBlockEntity(pos: BlockPos, state: BlockState): CustomSignBE {
        return CustomSignBE(pos, state)
    }
}
