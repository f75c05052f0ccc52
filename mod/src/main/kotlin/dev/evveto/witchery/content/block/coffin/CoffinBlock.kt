package dev.evveto.witchery.content.block.coffin

import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

/**
 * A coffin; its [CoffinBlockEntity] is what a villager drinking vampire blood looks for nearby
 * (DrinkWineglassBehavior).
 */
class CoffinBlock(properties: Properties) : Block(properties), EntityBlock {
    override fun newBlockEntity(pos: BlockPos, state: BlockState): BlockEntity = CoffinBlockEntity(pos, state)
}
