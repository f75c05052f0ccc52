package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import net.minecraft.core.registries.Registries
import net.minecraft.sounds.SoundEvent
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The mod's sound events.
 */
object WitcherySounds {
    val SOUND_EVENTS: DeferredRegister<SoundEvent> = DeferredRegister.create(Registries.SOUND_EVENT, Witchery.MODID)

    /** The howl that calls a werewolf's pack (Pack Summon). */
    val WOLF_HOWL: DeferredHolder<SoundEvent, SoundEvent> =
        SOUND_EVENTS.register("wolf_howl") { -> SoundEvent.createVariableRangeEvent(Witchery.id("wolf_howl")) }
}
