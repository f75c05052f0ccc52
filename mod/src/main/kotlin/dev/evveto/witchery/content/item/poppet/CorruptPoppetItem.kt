package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.core.api.PoppetLocation
import net.minecraft.world.level.block.Block

/**
 * A poppet that works only placed in the world, against the one entity it is bound to; it never
 * protects (PoppetSearcher.findAllProtection leaves it out).
 */
class CorruptPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = setOf(PoppetLocation.WORLD),
    bindingSlots = 1,
    properties,
    block
)
