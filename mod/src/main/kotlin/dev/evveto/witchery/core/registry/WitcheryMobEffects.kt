package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.world.effect.MobEffect
import net.minecraft.world.effect.MobEffectCategory
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's status effects. Each holder is the effect's Holder, so an effect instance made from it
 * compares equal to it.
 */
object WitcheryMobEffects {
    val MOB_EFFECTS: DeferredRegister<MobEffect> = DeferredRegister.create(Registries.MOB_EFFECT, Witchery.MODID)

    /** Last Stand: damage taken while it lasts is banked and dealt when it ends. */
    val LAST_STAND: DeferredHolder<MobEffect, MobEffect> = MOB_EFFECTS.register("last_stand") { -> object : MobEffect(MobEffectCategory.NEUTRAL, 0x8B0000) {} }

    /** Given to those a snow trail brew splashes. */
    val SNOW_TRAIL: DeferredHolder<MobEffect, MobEffect> = MOB_EFFECTS.register("snow_trail") { -> object : MobEffect(MobEffectCategory.NEUTRAL, 0xFFFFFF) {} }
}
