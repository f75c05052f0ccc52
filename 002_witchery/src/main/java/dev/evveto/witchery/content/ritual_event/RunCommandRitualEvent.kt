/*
 * Runs a command string through RitualCommandExecutor at tick zero and then on a fixed interval,
 * after charging the altar a power cost once. Each tick first settles payment, resetting the
 * ritual if the altar can't pay. It then decides whether to fire and finally checks whether the
 * duration has run out. Settings and progress, including the paid flag, round-trip through the
 * codec.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualCommandExecutor
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent

class RunCommandRitualEvent(
    val command: String,
    val altarPowerCost: Int,
    val minWitchPower: Int,
    val maxWitchPower: Int,
    val duration: Int,
    val repeatEveryTicks: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    private var powerConsumed: Boolean = false,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    companion object {
        val ID = Witchery.id("run_command")

        val CODEC: MapCodec<RunCommandRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.STRING.fieldOf("command").forGetter { it.command },
                Codec.INT.optionalFieldOf("altar_power_cost", 0).forGetter { it.altarPowerCost },
                Codec.INT.optionalFieldOf("min_witch_power", 0).forGetter { it.minWitchPower },
                Codec.INT.optionalFieldOf("max_witch_power", Int.MAX_VALUE).forGetter { it.maxWitchPower },
                Codec.INT.optionalFieldOf("duration", 0).forGetter { it.duration },
                Codec.INT.optionalFieldOf("repeat_every_ticks", 0).forGetter { it.repeatEveryTicks },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.BOOL.optionalFieldOf("power_consumed", false).forGetter { it.powerConsumed },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { command, altarPowerCost, minWitchPower, maxWitchPower, duration, repeatEveryTicks, finished, tick, powerConsumed, delay, delayTicks ->
                RunCommandRitualEvent(command, altarPowerCost, minWitchPower, maxWitchPower, duration, repeatEveryTicks, finished, tick, powerConsumed, delay, delayTicks)
            }
        }
    }

    /**
     * Clears the counters and the paid flag, so a restarted copy charges the altar again. The
     * delay carries over.
     */
    override fun fresh() = RunCommandRitualEvent(command, altarPowerCost, minWitchPower, maxWitchPower, duration, repeatEveryTicks, false, 0, false, delay, 0)

    override fun tick(ctx: RitualContext) {
        val (_, _, altar) = ctx

        // The altar power cost is paid only once per run
        if (!powerConsumed && altarPowerCost > 0) {
            // When the altar can't pay, this tick returns before the command can fire, and
            // powerConsumed stays false.
            if (!altar.consumePower(altarPowerCost, false)) {
                altar.resetRitual()
                return
            }
            powerConsumed = true
        }

        // With repeatEveryTicks 20, the command fires at ticks 0, 20, 40 and so on. At 0 or below,
        // it fires only at tick 0.
        val shouldFire = tickCounter == 0 || (repeatEveryTicks > 0 && tickCounter % repeatEveryTicks == 0)
        if (shouldFire) {
            RitualCommandExecutor.execute(command, ctx)
        }

        // The fire check comes first, so with a duration of 100 and an interval of 20 the command
        // also fires at tick 100. A duration of 0 means this method never finishes the event.
        if (duration > 0 && tickCounter >= duration) finish()
    }
}
