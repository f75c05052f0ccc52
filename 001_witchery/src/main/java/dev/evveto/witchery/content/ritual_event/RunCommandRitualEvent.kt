/*
 * Ritual step that runs a command through RitualCommandExecutor, first drawing a one-time power
 * cost from the block entity when one is set. The command runs on the first tick and at each
 * multiple of repeatEveryTicks, and the event finishes once tickCounter reaches duration. CODEC
 * carries every progress flag, so a reloaded ritual continues where it stopped.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualCommandExecutor
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.Identifier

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
        val ID: Identifier = Witchery.id("run_command")
        /**
         * Only command is required. max_witch_power defaults to Int.MAX_VALUE and every other
         * number defaults to 0, which means no cost, no repeat and no duration limit.
         */
        val CODEC: MapCodec<RunCommandRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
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
            ).apply(instance, ::RunCommandRitualEvent)
        }
    }

    /**
     * Resets powerConsumed along with the counters, so each new run pays altarPowerCost again;
     * delay carries over.
     */
    override fun fresh(): RunCommandRitualEvent {
        return RunCommandRitualEvent(
            command, altarPowerCost, minWitchPower, maxWitchPower,
            duration, repeatEveryTicks,
            false, 0, false,
            this.delay, 0
        )
    }

    override fun tick(ctx: RitualContext) {
        val (_, _, blockEntity) = ctx

        // powerConsumed limits the cost to one charge per run. If the block entity cannot pay, the
        // ritual resets and the command is skipped.
        if (!powerConsumed && altarPowerCost > 0) {
            if (blockEntity.consumePower(altarPowerCost, false)) {
                powerConsumed = true
            } else {
                blockEntity.resetRitual()
                return
            }
        }

        // Runs on the first tick, then again every repeatEveryTicks if set
        val shouldExecute = tickCounter == 0 || (repeatEveryTicks > 0 && tickCounter % repeatEveryTicks == 0)

        // With repeatEveryTicks at 20 the command runs at ticks 0, 20, 40 and so on; with 0 it
        // runs only at tick 0.
        if (shouldExecute) {
            RitualCommandExecutor.execute(command, ctx)
        }

        // Execution comes before this check, so with duration 100 and a repeat of 20 the command
        // also runs at tick 100 before finishing. With a duration of 0 this method never finishes
        // the event.
        if (duration > 0 && tickCounter >= duration) {
            finish()
        }
    }
}
