/*
 * Moves the level's day time forward to the next midnight, tick 18000 of a 24000-tick day, then
 * finishes the event on its first tick. Progress fields are restored through the constructor from
 * CODEC, and fresh() resets them while keeping the delay.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel

class SetMidnightRitualEvent(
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

    override fun fresh(): SetMidnightRitualEvent {
        return SetMidnightRitualEvent(false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val (level) = ctx
        setLevelToMidnight(level)

        finish()
    }

    /**
     * This sets only the day time and does not finish the event, so tick() has to call finish()
     * itself.
     */
    fun setLevelToMidnight(level: ServerLevel) {
        val ticksPerDay = 24000L
        val midnightTimeOfDay = 18000L

        val currentTime = level.dayTime
        val currentDay = currentTime / ticksPerDay
        // This is midnight of the current day, and if that is not after now, the next day's
        // midnight is used. For example, 30000 gives day 1 and 42000, while 43000 or exactly 42000
        // give 66000, so the time never stays where it was.
        var targetTime = (currentDay * ticksPerDay) + midnightTimeOfDay

        if (targetTime <= currentTime) {
            targetTime += ticksPerDay
        }

        level.dayTime = targetTime
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("set_midnight")

        val CODEC: MapCodec<SetMidnightRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.BOOL.optionalFieldOf("finished", false).forGetter(SetMidnightRitualEvent::isFinished),
                Codec.INT.optionalFieldOf("tick", 0).forGetter(SetMidnightRitualEvent::tickCounter),
                Codec.INT.optionalFieldOf("delay", 0).forGetter(SetMidnightRitualEvent::delay),
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter(SetMidnightRitualEvent::delayTicksElapsed),
            ).apply(i, ::SetMidnightRitualEvent)
        }
    }
}
