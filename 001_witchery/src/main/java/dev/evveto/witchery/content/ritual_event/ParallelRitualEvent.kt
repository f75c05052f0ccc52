/*
 * Runs child ritual events side by side: each tick it advances every unfinished child, then
 * finishes once all of them have finished. The codec stores progress state alongside the children,
 * so a partly run group can be restored.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.core.registry.WitcheryRitualEventRegistry
import net.minecraft.resources.Identifier

class ParallelRitualEvent(
    val events: List<RitualEvent>,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID, delay) {

    /**
     * The superclass constructor takes only the delay, so the decoded progress values are copied
     * into inherited state here.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun isRequirement(): Boolean = false

    override fun fresh(): ParallelRitualEvent {
        // Children are reset too, so the whole group restarts while keeping its configured delay.
        return ParallelRitualEvent(events.map { it.fresh() }, false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        for (event in events) {
            if (event.isFinished) continue
            // A child still waiting spends this tick on its delay and is not ticked.
            if (event.isWaiting) {
                event.advanceDelay()
                continue
            }
            event.tick(ctx)
            event.tickCounter++
        }
        // With an empty events list this holds at once, so the group finishes on its first tick.
        if (events.all { it.isFinished }) {
            finish()
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("parallel")

        /**
         * Lazy, so the registry codec is read only on first use and not when this companion object
         * initializes.
         */
        val CODEC: MapCodec<ParallelRitualEvent> by lazy {
            RecordCodecBuilder.mapCodec { i ->
                i.group(
                    WitcheryRitualEventRegistry.CODEC.listOf().fieldOf("events").forGetter { it.events },
                    Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
                ).apply(i, ::ParallelRitualEvent)
            }
        }
    }
}
