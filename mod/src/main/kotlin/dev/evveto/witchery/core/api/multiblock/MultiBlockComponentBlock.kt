package dev.evveto.witchery.core.api.multiblock

import net.minecraft.world.level.block.Block

/**
 * A block that is one of the non-core pieces of a multiblock structure, such as the upper half of a
 * mirror.
 */
open class MultiBlockComponentBlock(properties: Properties) : Block(properties)
