/*
 * Turns each ritual event in a ritual recipe into its own class and back, keyed on the object's
 * "type" field. CODEC reads that field as an Identifier, looks the id up in EVENTS, and hands the
 * rest of the same object to the MapCodec it finds. Writing goes the other way, taking the id from
 * the event and its fields from the codec the same lookup returns. EVENTS is the one list of known
 * kinds, so an event class absent from it can be neither read nor written.
 */
package dev.evveto.witchery.core.registry

import com.mojang.serialization.Codec
import com.mojang.serialization.DataResult
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.content.ritual_event.BestialCallRitualEvent
import dev.evveto.witchery.content.ritual_event.BindFamiliarRitualEvent
import dev.evveto.witchery.content.ritual_event.BindSpectralCreaturesRitualEvent
import dev.evveto.witchery.content.ritual_event.BlockBreakParticleDiscRitualEvent
import dev.evveto.witchery.content.ritual_event.ClearWeatherRitualEvent
import dev.evveto.witchery.content.ritual_event.ConsumeItemsRitualEvent
import dev.evveto.witchery.content.ritual_event.ConsumeItemsWithParticlesRitualEvent
import dev.evveto.witchery.content.ritual_event.MineBlocksBelowRitualEvent
import dev.evveto.witchery.content.ritual_event.ParallelRitualEvent
import dev.evveto.witchery.content.ritual_event.ParticleDiscRitualEvent
import dev.evveto.witchery.content.ritual_event.ParticleSphereInwardRitualEvent
import dev.evveto.witchery.content.ritual_event.ParticleSphereRitualEvent
import dev.evveto.witchery.content.ritual_event.PlaySoundRitualEvent
import dev.evveto.witchery.content.ritual_event.PullMobsRitualEvent
import dev.evveto.witchery.content.ritual_event.PushMobsRitualEvent
import dev.evveto.witchery.content.ritual_event.ResurrectFamiliarRitualEvent
import dev.evveto.witchery.content.ritual_event.RunCommandRitualEvent
import dev.evveto.witchery.content.ritual_event.SetDayRitualEvent
import dev.evveto.witchery.content.ritual_event.SetMidnightRitualEvent
import dev.evveto.witchery.content.ritual_event.SpawnParticlesRitualEvent
import dev.evveto.witchery.content.ritual_event.SummonEntitiesRitualEvent
import dev.evveto.witchery.content.ritual_event.SummonItemRitualEvent
import dev.evveto.witchery.content.ritual_event.SummonItemWithOwnerRitualEvent
import net.minecraft.resources.Identifier

/**
 * The kinds of ritual event, by the id a ritual recipe gives as an event's "type"; an event is
 * written and read through its kind's codec.
 */
object WitcheryRitualEventRegistry {
    /**
     * Built on first read, which happens only when CODEC encodes or decodes something, so each
     * event class's ID and CODEC are touched then rather than when this object loads. mapOf keeps
     * the last of two equal keys, so if two classes shared an ID only the later codec would be
     * reachable, and no error would be raised.
     */
    private val EVENTS: Map<Identifier, MapCodec<out RitualEvent>> by lazy {
        mapOf(
            ConsumeItemsRitualEvent.ID to ConsumeItemsRitualEvent.CODEC,
            ConsumeItemsWithParticlesRitualEvent.ID to ConsumeItemsWithParticlesRitualEvent.CODEC,
            BestialCallRitualEvent.ID to BestialCallRitualEvent.CODEC,
            ParticleDiscRitualEvent.ID to ParticleDiscRitualEvent.CODEC,
            ParticleSphereRitualEvent.ID to ParticleSphereRitualEvent.CODEC,
            ParticleSphereInwardRitualEvent.ID to ParticleSphereInwardRitualEvent.CODEC,
            BlockBreakParticleDiscRitualEvent.ID to BlockBreakParticleDiscRitualEvent.CODEC,
            SpawnParticlesRitualEvent.ID to SpawnParticlesRitualEvent.CODEC,
            ClearWeatherRitualEvent.ID to ClearWeatherRitualEvent.CODEC,
            ParallelRitualEvent.ID to ParallelRitualEvent.CODEC,
            PlaySoundRitualEvent.ID to PlaySoundRitualEvent.CODEC,
            PullMobsRitualEvent.ID to PullMobsRitualEvent.CODEC,
            PushMobsRitualEvent.ID to PushMobsRitualEvent.CODEC,
            ResurrectFamiliarRitualEvent.ID to ResurrectFamiliarRitualEvent.CODEC,
            BindFamiliarRitualEvent.ID to BindFamiliarRitualEvent.CODEC,
            BindSpectralCreaturesRitualEvent.ID to BindSpectralCreaturesRitualEvent.CODEC,
            RunCommandRitualEvent.ID to RunCommandRitualEvent.CODEC,
            SetDayRitualEvent.ID to SetDayRitualEvent.CODEC,
            SetMidnightRitualEvent.ID to SetMidnightRitualEvent.CODEC,
            SummonEntitiesRitualEvent.ID to SummonEntitiesRitualEvent.CODEC,
            SummonItemRitualEvent.ID to SummonItemRitualEvent.CODEC,
            SummonItemWithOwnerRitualEvent.ID to SummonItemWithOwnerRitualEvent.CODEC,
            MineBlocksBelowRitualEvent.ID to MineBlocksBelowRitualEvent.CODEC,
        )
    }

    /**
     * For input such as {"type": SetDayRitualEvent.ID, ...}, the lookup yields
     * SetDayRitualEvent.CODEC, which decodes the remaining keys of that same object. An id that is
     * not in EVENTS gives an error result naming it rather than throwing. On encode, the event's
     * own id is written under "type" and goes through the same lookup, so an event whose id is not
     * a key fails to encode as well.
     */
    val CODEC: Codec<RitualEvent> = Identifier.CODEC.partialDispatch(
        "type",
        { event: RitualEvent -> DataResult.success(event.id) },
        { id: Identifier ->
            EVENTS[id]?.let { DataResult.success(it) }
                ?: DataResult.error<MapCodec<out RitualEvent>> { "Unknown ritual event type: $id" }
        },
    )
}
