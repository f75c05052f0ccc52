package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.ability.NightVisionAbility
import dev.evveto.witchery.content.ability.PackSummonAbility
import dev.evveto.witchery.content.ability.SpeedAbility
import dev.evveto.witchery.content.ability.TransfixAbility
import dev.evveto.witchery.content.ability.WerewolfFormAbility
import dev.evveto.witchery.content.ability.WolfFormAbility
import dev.evveto.witchery.core.api.AfflictionLeveling
import dev.evveto.witchery.core.api.IAbility
import dev.evveto.witchery.feature.affliction.vampire.VampireLeveling
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfLeveling
import net.minecraft.core.Registry
import net.minecraft.resources.Identifier
import net.minecraft.resources.ResourceKey
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister
import net.neoforged.neoforge.registries.RegistryBuilder

/**
 * The mod's own registry of affliction abilities, keyed by their ids; a player's selected abilities
 * are saved by these ids. Each ability comes with an affliction from a level of it.
 */
object WitcheryAbilities {
    val ABILITY_REGISTRY_KEY: ResourceKey<Registry<IAbility>> = ResourceKey.createRegistryKey(Witchery.id("ability"))

    val ABILITY_REGISTRY: Registry<IAbility> = RegistryBuilder(ABILITY_REGISTRY_KEY).create()

    val ABILITIES: DeferredRegister<IAbility> = DeferredRegister.create(ABILITY_REGISTRY, Witchery.MODID)

    val NIGHT_VISION: DeferredHolder<IAbility, NightVisionAbility> = ABILITIES.register("night_vision") { -> NightVisionAbility() }
    val SPEED: DeferredHolder<IAbility, SpeedAbility> = ABILITIES.register("speed") { -> SpeedAbility() }
    val TRANSFIX: DeferredHolder<IAbility, TransfixAbility> = ABILITIES.register("transfix") { -> TransfixAbility() }
    val PACK_SUMMON: DeferredHolder<IAbility, PackSummonAbility> = ABILITIES.register("pack_summon") { -> PackSummonAbility() }
    val WOLF_FORM: DeferredHolder<IAbility, WolfFormAbility> = ABILITIES.register("wolf_form") { -> WolfFormAbility() }
    val WEREWOLF_FORM: DeferredHolder<IAbility, WerewolfFormAbility> = ABILITIES.register("werewolf_form") { -> WerewolfFormAbility() }

    /**
     * The affliction each ability comes with and its first level: a vampire's from level 1, a
     * werewolf's forms from level 1 and Pack Summon once it has tamed its pack (the level-7 quest).
     */
    private val GRANTS: List<Triple<DeferredHolder<IAbility, out IAbility>, AfflictionLeveling, Int>> = listOf(
        Triple(NIGHT_VISION, VampireLeveling, 1),
        Triple(SPEED, VampireLeveling, 1),
        Triple(TRANSFIX, VampireLeveling, 1),
        Triple(PACK_SUMMON, WerewolfLeveling, 8),
        Triple(WOLF_FORM, WerewolfLeveling, 1),
        Triple(WEREWOLF_FORM, WerewolfLeveling, 1)
    )

    /** The ids of the abilities the player's afflictions give it at their levels, in this order. */
    fun granted(player: ServerPlayer): List<Identifier> =
        GRANTS.filter { (_, leveling, level) -> leveling.getLevel(player) >= level }.map { it.first.id }
}
