/*
 * Plays one registered sound at the ritual's block on the event's first tick, then keeps the event
 * running until a set tick count is reached. As with the particle sphere event, run state passes
 * through the constructor, CODEC saves and restores it, and fresh() returns an unstarted copy.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent

import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundSource

class PlaySoundRitualEvent(
    val soundId: ResourceLocation,
    val volume: Float,
    val pitch: Float,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(PlaySoundRitualEvent.ID) {
    /**
     * The base class gets only the id, so restored progress is written onto its inherited
     * properties here.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Progress resets, but the configured delay is kept.
     */
    override fun fresh(): PlaySoundRitualEvent {
        return PlaySoundRitualEvent(
            soundId,
            volume,
            pitch,
            duration,
            isFinished = false,
            tickCounter = 0,
            delayTicksElapsed = 0,
            delay = delay
        )
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        // The sound plays only while the counter is 0, so it is heard once per run rather than on
        // every tick.
        if (tickCounter == 0) {
            val soundEvent = BuiltInRegistries.SOUND_EVENT.get(soundId)

            // A null player means no player is excluded from hearing it.
            level.playSound(
                null,
                pos,
                soundEvent,
                SoundSource.BLOCKS,
                volume,
                pitch
            )
        }

        // With duration 0 the event finishes on the tick the sound plays; with duration 40 it
        // lasts until the counter reaches 40.
        if (duration == 0 || tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID = Witchery.id("play_sound")
        /**
         * Only sound is required, so a minimal entry plays at volume 1 and pitch 1 and finishes at
         * once.
         */
        val CODEC: MapCodec<PlaySoundRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ResourceLocation.CODEC.fieldOf("sound").forGetter(PlaySoundRitualEvent::soundId),
                Codec.FLOAT.optionalFieldOf("volume", 1f).forGetter(PlaySoundRitualEvent::volume),
                Codec.FLOAT.optionalFieldOf("pitch", 1f).forGetter(PlaySoundRitualEvent::pitch),
                Codec.INT.optionalFieldOf("duration", 0).forGetter(PlaySoundRitualEvent::duration),
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { soundId, volume, pitch, duration, finished, tickCounter, delay, delayTicks ->
                PlaySoundRitualEvent(soundId, volume, pitch, duration, finished, tickCounter, delay, delayTicks)
            }
        }
    }
}
