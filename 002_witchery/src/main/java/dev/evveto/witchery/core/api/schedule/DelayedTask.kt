package dev.evveto.witchery.core.api.schedule

/**
 * Contract for work that is polled once per tick until tick() reports it finished.
 */
interface DelayedTask {
    /**
     * Called each tick.
     * @return true = task completed, remove it.
     */
    fun tick(): Boolean
}
