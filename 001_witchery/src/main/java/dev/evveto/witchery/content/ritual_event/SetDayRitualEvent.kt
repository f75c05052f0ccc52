/*
 * Implements a ritual event that moves the current dimension's default clock to the day marker on
 * its first tick and then finishes. The constructor copies its values into the state inherited
 * from RitualEvent, and CODEC stores those same four values.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.world.clock.ClockTimeMarkers

class SetDayRitualEvent(
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    /**
     * The constructor arguments are plain parameters, not properties, so they have to be copied
     * into the inherited fields here.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * A fresh copy keeps only the configured delay; the finished flag and both counters start
     * again from zero.
     */
    override fun fresh() = SetDayRitualEvent(delay = delay)

    override fun tick(ctx: RitualContext) {
        val (level) = ctx

        val clockManager = level.server.clockManager()

        // A dimension type without a default clock leaves the time unchanged, but the event still
        // finishes below.
        level.dimensionTypeRegistration().value().defaultClock().ifPresent { defaultClock ->
            clockManager.moveToTimeMarker(defaultClock, ClockTimeMarkers.DAY)
        }

        finish()
    }

    companion object {
        val ID = Witchery.id("set_day")

        /**
         * Fields that are missing decode to their defaults, so stored data holding only a delay
         * produces an unfinished event at tick 0.
         */
        val CODEC: MapCodec<SetDayRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { finished, tick, delay, delayTicks ->
                SetDayRitualEvent(finished, tick, delay, delayTicks)
            }
        }
    }
}
