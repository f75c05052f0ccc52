package dev.evveto.witchery.content.block

import net.minecraft.world.level.block.Block

/** A chalk drawn in a ritual circle; the client tints its marks with [color] (RGB). */
class RitualChalkBlock(properties: Properties, val color: Int) : Block(properties)
