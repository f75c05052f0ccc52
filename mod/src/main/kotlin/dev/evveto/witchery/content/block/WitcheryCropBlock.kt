package dev.evveto.witchery.content.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.IntegerProperty

/**
 * One of the mod's crops (belladonna, mandrake, snowbell, water artichoke, wolfsbane, garlic); AGE is its growth
 * stage, from planted (0) to ripe (4).
 */
class WitcheryCropBlock(properties: Properties) : Block(properties) {

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(AGE)
    }

    companion object {
        val AGE: IntegerProperty = IntegerProperty.create("age", 0, 4)
    }
}
