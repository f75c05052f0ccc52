package dev.evveto.witchery.content.item.taglock

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.concurrent.TimeUnit

/**
 * A taglock kit; used on an entity it takes the entity's UUID and name (TaglockBindingRecipe binds a
 * poppet to them). The guidebook says a taglock expires after two days.
 */
class TaglockItem(properties: Properties) : Item(properties) {

    override fun interactLivingEntity(stack: ItemStack, player: Player, entity: LivingEntity, hand: InteractionHand): InteractionResult {
        if (player.level().isClientSide) return InteractionResult.PASS
        stack.set(WitcheryDataComponents.ENTITY_ID_COMPONENT.get(), entity.uuid.toString())
        stack.set(WitcheryDataComponents.ENTITY_NAME_COMPONENT.get(), entity.name.string)
        stack.set(WitcheryDataComponents.TAGLOCK_TAKEN_AT.get(), System.currentTimeMillis())
        return InteractionResult.SUCCESS
    }

    companion object {
        private val LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(2)

        /** Whether two days have passed since the taglock was taken; a kit never expires. */
        fun isExpired(stack: ItemStack): Boolean =
            stack.get(WitcheryDataComponents.TAGLOCK_TAKEN_AT.get())?.let { System.currentTimeMillis() - it >= LIFETIME_MILLIS } ?: false
    }
}
