package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.UUID

/**
 * A mirror in item form. The pair id on a stack ties it to the mirror it was taken from; contracts
 * carry the same id.
 */
class MirrorItem(properties: Properties) : Item(properties) {
    companion object {
        /** The pair id on the stack, or null when it has none. */
        @JvmStatic
        fun getPairId(stack: ItemStack): UUID? = stack.get(WitcheryDataComponents.MIRROR_PAIR_ID.get())

        @JvmStatic
        fun setPairId(stack: ItemStack, pairId: UUID) {
            stack.set(WitcheryDataComponents.MIRROR_PAIR_ID.get(), pairId)
        }
    }
}
