/*
 * Plays one registered sound at the ritual position and can keep the event open for a set number
 * of ticks. tick() plays the sound only while tickCounter is 0, and calls finish() once duration
 * is 0 or tickCounter has reached it. The codec stores the settings together with the progress
 * fields, and fresh() copies the settings with progress cleared.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.sounds.SoundSource

class PlaySoundRitualEvent(
    val soundId: Identifier,
    val volume: Float,
    val pitch: Float,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps the delay but resets the tick counters and the finished flag, so the copy plays the
     * sound again.
     */
    override fun fresh() = PlaySoundRitualEvent(soundId, volume, pitch, duration, false, 0, this.delay, 0)

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        if (tickCounter == 0) {
            // soundId must name a registered sound event; otherwise the lookup is empty and get()
            // throws.
            val soundEvent = BuiltInRegistries.SOUND_EVENT.get(soundId).get().value()
            level.playSound(null, pos, soundEvent, SoundSource.BLOCKS, volume, pitch)
        }

        // A duration of 0 finishes on the same tick the sound plays.
        if (duration == 0 || tickCounter >= duration) {
            finish()
        }

    }

    companion object {
        val ID: Identifier = Witchery.id("play_sound")
        /**
         * apply passes the eight fields in constructor order, so the group order must match the
         * parameter list.
         */
        val CODEC: MapCodec<PlaySoundRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Identifier.CODEC.fieldOf("sound").forGetter(PlaySoundRitualEvent::soundId),
                Codec.FLOAT.optionalFieldOf("volume", 1f).forGetter(PlaySoundRitualEvent::volume),
                Codec.FLOAT.optionalFieldOf("pitch", 1f).forGetter(PlaySoundRitualEvent::pitch),
                Codec.INT.optionalFieldOf("duration", 0).forGetter(PlaySoundRitualEvent::duration),
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(instance, ::PlaySoundRitualEvent)
        }
    }
}
