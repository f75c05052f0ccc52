/*
 * Defines a ritual event that clears the weather. Its single tick calls the server's
 * setWeatherParameters with 6000, 0 and both flags false, then marks itself finished. Saved
 * progress (finished flag, tick, delay and elapsed delay ticks) comes back through the
 * constructor, and CODEC maps each of these to an optional field that defaults to the not-started
 * state.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.Identifier

class ClearWeatherRitualEvent(
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    /**
     * RitualEvent only receives the id, so the inherited progress fields are set here from the
     * constructor values that the codec or fresh supply.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps the configured delay but zeroes all progress, so the copy runs from the start.
     */
    override fun fresh(): ClearWeatherRitualEvent =
        ClearWeatherRitualEvent(
            isFinished = false,
            tickCounter = 0,
            delay = delay,
            delayTicksElapsed = 0,
        )

    /**
     * Does all its work in one call and finishes at once, without advancing tickCounter.
     */
    override fun tick(ctx: RitualContext) {
        val (level) = ctx
        level.server.setWeatherParameters(6000, 0, false, false)
        finish()
    }

    companion object {
        val ID: Identifier = Witchery.id("clear_weather")

        val CODEC: MapCodec<ClearWeatherRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.BOOL.optionalFieldOf("finished", false)
                    .forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0)
                    .forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0)
                    .forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0)
                    .forGetter { it.delayTicksElapsed },
            ).apply(i, ::ClearWeatherRitualEvent)
        }
    }
}
