package dev.evveto.witchery.data_gen.model

import dev.evveto.witchery.Witchery
import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.ItemModelGenerators
import net.minecraft.client.data.models.ModelProvider
import net.minecraft.data.PackOutput

/**
 * The mod's block-state, item definition and model files, from the block and item model generators.
 */
class WitcheryModelProvider(output: PackOutput) : ModelProvider(output, Witchery.MODID) {
    override fun registerModels(blockModels: BlockModelGenerators, itemModels: ItemModelGenerators) {
        WitcheryModelBlocks.registerBlocks(blockModels)
        WitcheryModelItems.registerItems(itemModels)
    }
}
