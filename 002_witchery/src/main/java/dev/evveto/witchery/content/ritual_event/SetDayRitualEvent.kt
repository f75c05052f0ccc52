/*
 * Advances the level's day time to the start of the next 24000-tick day on its first tick, then
 * finishes. The constructor copies the saved progress values into state inherited from RitualEvent
 * so that CODEC can restore an event part-way through a ritual, while fresh() keeps only the
 * delay.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.ResourceLocation

class SetDayRitualEvent(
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

    override fun fresh(): SetDayRitualEvent {
        return SetDayRitualEvent(false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val (level) = ctx
        val ticksPerDay = 24000L

        val currentTime = level.dayTime
        val currentDay = currentTime / ticksPerDay

        // This is the start of the current day. For a non-negative dayTime it never exceeds
        // currentTime, so the check below always adds a day: 30000 gives day 1 and target 24000,
        // which becomes 48000, and exactly 24000 also jumps to 48000.
        var targetTime = currentDay * ticksPerDay

        if (targetTime <= currentTime) {
            targetTime += ticksPerDay
        }

        level.dayTime = targetTime

        finish()
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("set_day")

        val CODEC: MapCodec<SetDayRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.BOOL.optionalFieldOf("finished", false).forGetter(SetDayRitualEvent::isFinished),
                Codec.INT.optionalFieldOf("tick", 0).forGetter(SetDayRitualEvent::tickCounter),
                Codec.INT.optionalFieldOf("delay", 0).forGetter(SetDayRitualEvent::delay),
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter(SetDayRitualEvent::delayTicksElapsed),
            ).apply(i, ::SetDayRitualEvent)
        }
    }
}
