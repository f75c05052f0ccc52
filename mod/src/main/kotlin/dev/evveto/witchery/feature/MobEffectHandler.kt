package dev.evveto.witchery.feature

import net.minecraft.core.component.DataComponents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.LivingEntity

/**
 * Effects that attacks pass on.
 */
object MobEffectHandler {

    /**
     * A hit with a weapon coated in a potion (a main-hand stack carrying potion contents) gives the
     * struck entity the potion's effects.
     */
    fun poisonWeaponAttack(entity: LivingEntity, source: DamageSource) {
        val attacker = source.entity as? LivingEntity ?: return
        val potion = attacker.mainHandItem.get(DataComponents.POTION_CONTENTS) ?: return
        potion.allEffects.forEach { entity.addEffect(MobEffectInstance(it.effect, it.duration, it.amplifier)) }
    }
}
