/*
 * Checks that TickTaskScheduler runs a task with delay 2 exactly once, on the third server tick
 * after it is added, counted from the tick count at the start.
 */
package dev.evveto.witchery.core

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.api.schedule.ServerTickTask
import dev.evveto.witchery.core.api.schedule.TickTaskScheduler
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class TickTaskSchedulerTest {
    @Test
    fun `a task with a delay of 2 runs on the third server tick, once`() {
        val server = TestHost.server
        val ranAt = mutableListOf<Int>()
        val start = server.tickCount
        // The task records its tick relative to start, and five ticks are run so that a second run
        // would show up in the list.
        TickTaskScheduler.addTask(ServerTickTask(2) { ranAt.add(server.tickCount - start) })
        repeat(5) { server.tickServer() }
        assertEquals(listOf(3), ranAt)
    }
}
