package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.Item
import net.minecraft.world.item.alchemy.PotionContents
import top.theillusivec4.curios.api.CuriosApi

/**
 * A belt worn in a curio slot that carries two potions (DUAL_POTION_CONTENT): a beneficial one for
 * its wearer and a harmful one it bites attackers with.
 */
class BitingBeltItem(properties: Properties) : Item(properties) {

    companion object {
        /**
         * When the wearer of a biting belt is hurt by a living attacker, the belt gives the wearer
         * its beneficial potion's effects and the attacker its harmful potion's.
         */
        fun usePotion(entity: LivingEntity, source: DamageSource) {
            val attacker = source.entity as? LivingEntity ?: return
            val belt = CuriosApi.getCuriosInventory(entity)
                .flatMap { it.findFirstCurio(WitcheryItems.BITING_BELT.get()) }.orElse(null)?.stack() ?: return
            val potions = belt.get(WitcheryDataComponents.DUAL_POTION_CONTENT.get()) ?: return
            potions.positive.ifPresent { applyTo(it, entity) }
            potions.negative.ifPresent { applyTo(it, attacker) }
        }

        private fun applyTo(potion: PotionContents, target: LivingEntity) {
            potion.allEffects.forEach { target.addEffect(MobEffectInstance(it.effect, it.duration, it.amplifier)) }
        }
    }
}
