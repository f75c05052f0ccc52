/*
 * Implements a ritual event that moves the current dimension's default clock to the midnight
 * marker on its first tick and then finishes. The clock change is in the public
 * setLevelToMidnight, which can be called with any ServerLevel. The constructor copies its values
 * into the state inherited from RitualEvent, and CODEC stores those same four values.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.clock.ClockTimeMarkers

class SetMidnightRitualEvent(
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    /**
     * The constructor arguments are not properties, so their values must be copied into the
     * base-class fields for CODEC and fresh to see them.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Only the delay carries over into the fresh copy; the progress counters and the finished flag
     * are reset.
     */
    override fun fresh() = SetMidnightRitualEvent(delay = delay)

    override fun tick(ctx: RitualContext) {
        val (level) = ctx

        setLevelToMidnight(level)

        // The event finishes after this single tick, even when setLevelToMidnight made no change.
        finish()
    }

    fun setLevelToMidnight(level: ServerLevel) {
        val clockManager = level.server.clockManager()

        val dimensionType = level.dimensionTypeRegistration()
        // orElse(null) turns the Optional into a nullable value so that the elvis operator can
        // return early when the dimension type has no default clock, leaving the time unchanged.
        val defaultClock = dimensionType.value().defaultClock().orElse(null) ?: return

        clockManager.moveToTimeMarker(defaultClock, ClockTimeMarkers.MIDNIGHT)
    }

    companion object {
        val ID = Witchery.id("set_midnight")

        /**
         * Fields that are missing decode to false or 0, which lets stored data leave out progress
         * it has not yet made.
         */
        val CODEC: MapCodec<SetMidnightRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { finished, tick, delay, delayTicks ->
                SetMidnightRitualEvent(finished, tick, delay, delayTicks)
            }
        }
    }
}
