package dev.evveto.witchery.content.block.oven

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BooleanProperty

/**
 * A fume extension set beside a witches' oven; ALT tells which of its two looks it shows.
 */
class OvenFumeExtensionBlockComponent(properties: Properties) : Block(properties) {

    init {
        registerDefaultState(stateDefinition.any().setValue(ALT, false))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        super.createBlockStateDefinition(builder)
        builder.add(ALT)
    }

    companion object {
        val ALT: BooleanProperty = BooleanProperty.create("alt")
    }
}
