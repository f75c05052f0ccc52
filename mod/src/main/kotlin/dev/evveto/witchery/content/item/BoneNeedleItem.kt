package dev.evveto.witchery.content.item

import dev.evveto.witchery.content.item.poppet.VoodooPoppetItem
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/**
 * The needle a voodoo poppet is stabbed with: held in the hand beside the poppet, it is pushed in
 * over [STAB_TICKS] (VoodooPoppetItem.use starts it) and then stabs the poppet in the other hand.
 */
class BoneNeedleItem(properties: Properties) : Item(properties) {

    override fun getUseDuration(stack: ItemStack, entity: LivingEntity) = STAB_TICKS

    override fun finishUsingItem(stack: ItemStack, level: Level, entity: LivingEntity): ItemStack {
        val otherHand = if (entity.usedItemHand == InteractionHand.MAIN_HAND) InteractionHand.OFF_HAND else InteractionHand.MAIN_HAND
        val poppet = entity.getItemInHand(otherHand)
        if (level is ServerLevel) (poppet.item as? VoodooPoppetItem)?.stab(poppet, level, entity)
        return stack
    }

    companion object {
        const val STAB_TICKS = 10
    }
}
