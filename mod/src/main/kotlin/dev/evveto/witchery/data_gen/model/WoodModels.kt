/*
 * Adds block-state and model definitions for the logs, leaves and saplings of the rowan, alder and
 * hawthorn trees. Each block group passes through one vanilla generator, and every holder is
 * resolved with get(), so the blocks must already be registered.
 */
package dev.evveto.witchery.data_gen.model

import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.client.data.models.BlockModelGenerators
import net.minecraft.client.data.models.model.TexturedModel

/**
 * Block states and models of the rowan, alder and hawthorn trees: logs as pillars, leaves as cubes, saplings as
 * crosses.
 */
object WoodModels {
    fun wood(blockModels: BlockModelGenerators) {
        listOf(WitcheryBlocks.ROWAN_LOG, WitcheryBlocks.ALDER_LOG, WitcheryBlocks.HAWTHORN_LOG).forEach {
            // Upright logs use the column model, and logs lying sideways use the horizontal
            // variant.
            blockModels.createRotatedPillarWithHorizontalVariant(it.get(), TexturedModel.COLUMN, TexturedModel.COLUMN_HORIZONTAL)
        }
        listOf(WitcheryBlocks.ROWAN_LEAVES, WitcheryBlocks.ROWAN_BERRY_LEAVES, WitcheryBlocks.ALDER_LEAVES, WitcheryBlocks.HAWTHORN_LEAVES).forEach {
            blockModels.createTrivialCube(it.get())
        }
        listOf(WitcheryBlocks.ROWAN_SAPLING, WitcheryBlocks.ALDER_SAPLING, WitcheryBlocks.HAWTHORN_SAPLING).forEach {
            // NOT_TINTED keeps the saplings free of biome colouring.
            blockModels.createCrossBlockWithDefaultItem(it.get(), BlockModelGenerators.PlantType.NOT_TINTED)
        }
    }
}
