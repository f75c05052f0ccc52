/*
 * Counts calls to tick down to zero, then runs the wrapped action once and returns true so its
 * owner can drop the task.
 */
package dev.evveto.witchery.core.api.schedule

class ServerTickTask(
    private var ticksRemaining: Int,
    private val task: Runnable
) : DelayedTask {

    override fun tick(): Boolean {
        // A delay of 2 runs the action on the third call, and a delay of zero or less runs it on
        // the first.
        if (ticksRemaining <= 0) {
            task.run()
            return true
        }
        ticksRemaining--
        return false
    }

    companion object {
        /**
         * Convenient factory to create a delayed task from lambda
         */
        operator fun invoke(delayTicks: Int, task: () -> Unit): DelayedTask {
            return ServerTickTask(delayTicks, Runnable(task))
        }
    }
}
