package dev.evveto.witchery.content.block.ritual.ritual_event

import net.minecraft.resources.Identifier

/**
 * One step of a ritual, of the kind [id] names. The golden chalk runs a ritual's events in order:
 * each first waits out its [delay], then is ticked (and its [tickCounter] raised after each tick)
 * until it is finished. A requirement event gathers what the ritual needs; a neutral one runs on
 * beside the events after it without holding them back.
 */
abstract class RitualEvent(val id: Identifier, var delay: Int = 0) {
    var isFinished: Boolean = false
    var tickCounter: Int = 0
    var delayTicksElapsed: Int = 0

    abstract fun tick(ctx: RitualContext)

    /** The same event with no progress, for a new run. */
    abstract fun fresh(): RitualEvent

    fun finish() {
        isFinished = true
    }

    open fun isRequirement(): Boolean = false

    open fun isNeutral(): Boolean = false

    val isWaiting: Boolean get() = delayTicksElapsed < delay

    fun advanceDelay() {
        delayTicksElapsed++
    }
}
