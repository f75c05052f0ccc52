package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.tarot.TheHangedManEffect
import dev.evveto.witchery.content.tarot.TheMagicianEffect
import dev.evveto.witchery.content.tarot.TheTowerEffect
import dev.evveto.witchery.core.api.TarotEffect
import net.minecraft.core.Registry
import net.minecraft.resources.ResourceKey
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of tarot card effects. Card numbers run from 1 (the Fool) to 22;
 * Temperance is 15, and its duration change to effects lies in mixin.tarot.LivingEntityMixin.
 */
object WitcheryTarotEffects {
    val TAROT_REGISTRY_KEY: ResourceKey<Registry<TarotEffect>> =
        ResourceKey.createRegistryKey(Witchery.id("tarot"))

    val TAROT_REGISTRY: Registry<TarotEffect> = RegistryBuilder(TAROT_REGISTRY_KEY).create()

    val TAROT_EFFECTS: DeferredRegister<TarotEffect> = DeferredRegister.create(TAROT_REGISTRY, Witchery.MODID)

    val THE_MAGICIAN: DeferredHolder<TarotEffect, TarotEffect> = TAROT_EFFECTS.register("the_magician") { -> TheMagicianEffect() }
    val THE_HANGED_MAN: DeferredHolder<TarotEffect, TarotEffect> = TAROT_EFFECTS.register("the_hanged_man") { -> TheHangedManEffect() }
    val TEMPERANCE: DeferredHolder<TarotEffect, TarotEffect> = TAROT_EFFECTS.register("temperance") { -> TarotEffect(15) }
    val THE_TOWER: DeferredHolder<TarotEffect, TarotEffect> = TAROT_EFFECTS.register("the_tower") { -> TheTowerEffect() }

    /** The registered card of that number, or null. */
    fun getByCardNumber(cardNumber: Int): TarotEffect? = TAROT_REGISTRY.firstOrNull { it.cardNumber == cardNumber }
}
