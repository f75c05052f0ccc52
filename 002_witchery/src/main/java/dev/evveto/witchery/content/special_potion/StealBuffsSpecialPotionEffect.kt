/*
 * Moves every beneficial effect from the entities the potion hit onto its living owner. Without a
 * living owner nothing happens.
 */
package dev.evveto.witchery.content.special_potion

import dev.evveto.witchery.content.item.WitcheryPotionIngredient
import dev.evveto.witchery.core.api.potion.SpecialPotion
import net.minecraft.world.effect.MobEffectCategory
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult

class StealBuffsSpecialPotionEffect : SpecialPotion("steal_buffs") {
    override fun onActivated(level: Level, owner: Entity?, hitResult: HitResult, list: List<Entity>, mergedDispersalModifier: WitcheryPotionIngredient.DispersalModifier, duration: Int, amplifier: Int) {
        val receiver = (owner as? LivingEntity) ?: return

        list.filterIsInstance<LivingEntity>()
            .filter { it != receiver }
            .forEach { target ->
                for (mobEffectInstance in target.activeEffects.filter {
                    it.effect.value().category == MobEffectCategory.BENEFICIAL
                }.toList()) {
                    // A copy keeps the original duration and amplifier, and the effect is then
                    // removed from the target.
                    receiver.addEffect(MobEffectInstance(mobEffectInstance))
                    target.removeEffect(mobEffectInstance.effect)
                }
            }
    }
}
