package dev.evveto.witchery.content.block

import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock

/**
 * Base of the mod's blocks that carry a block entity; each subclass makes its own in newBlockEntity.
 */
abstract class WitcheryBaseEntityBlock(properties: Properties) : Block(properties), EntityBlock
