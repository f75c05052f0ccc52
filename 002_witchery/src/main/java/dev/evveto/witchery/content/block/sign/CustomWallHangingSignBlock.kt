/*
 * Wall hanging sign block that creates a CustomHangingSignBE, the same entity the ceiling variant
 * uses.
 */
package dev.evveto.witchery.content.block.sign

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.WallHangingSignBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.properties.WoodType

class CustomWallHangingSignBlock(type: WoodType, properties: BlockBehaviour.Properties
) : WallHangingSignBlock(type, properties) {

    override fun newBlockEntity(pos: BlockPos, state: BlockState): CustomHangingSignBE {
        return CustomHangingSignBE(pos, state)
    }
}
