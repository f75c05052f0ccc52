package dev.evveto.witchery.content.item.cane_sword

import dev.evveto.witchery.feature.blood_pool.BloodPoolAttachment
import dev.evveto.witchery.feature.blood_pool.BloodPoolHandler
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item

/**
 * A sword hidden in a cane. What it kills gives up the blood left in it to the wielder.
 */
class CaneSwordItem(properties: Properties) : Item(properties) {

    companion object {
        /**
         * A kill made with a cane sword in the killer's main hand moves the victim's remaining blood
         * into the killer's pool (up to its max).
         */
        fun harvestBlood(entity: LivingEntity, source: DamageSource) {
            val killer = source.entity as? LivingEntity ?: return
            if (killer.mainHandItem.item !is CaneSwordItem) return
            val blood = BloodPoolAttachment.getData(entity).bloodPool
            if (blood <= 0) return
            BloodPoolHandler.decreaseBlood(entity, blood)
            BloodPoolHandler.increaseBlood(killer, blood)
        }
    }
}
