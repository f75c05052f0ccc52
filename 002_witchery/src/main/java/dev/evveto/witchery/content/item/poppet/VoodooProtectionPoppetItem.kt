package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.core.api.PoppetLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Block

/**
 * Voodoo Protection Poppet — Inventory or Curios.
 *
 * When held by a player, prevents [VoodooPoppetItem.stab] from affecting them.
 * The check lives in VoodooPoppetItem.stab() via [PoppetSearcher.hasVoodooProtectionPoppet].
 */
class VoodooProtectionPoppetItem(properties: Properties, block: Block) : PoppetItem(
    validLocations = setOf(PoppetLocation.INVENTORY, PoppetLocation.CURIOS),
    bindingSlots = 1,
    properties = properties.durability(20),
    block = block
) {
    /**
     * Hook for when an outgoing voodoo stab is blocked by this poppet.
     * Currently does nothing.
     */
    fun consumeCharge(stack: ItemStack, owner: LivingEntity) {
    }
}
