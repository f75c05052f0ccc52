package dev.evveto.witchery.content.block.chalice

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BooleanProperty

/**
 * A chalice set down; HAS_SOUP tells whether it is filled, as the item it was placed from was.
 */
class ChaliceBlock(properties: Properties) : Block(properties) {

    init {
        registerDefaultState(stateDefinition.any().setValue(HAS_SOUP, false))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(HAS_SOUP)
    }

    companion object {
        val HAS_SOUP: BooleanProperty = BooleanProperty.create("has_soup")
    }
}
