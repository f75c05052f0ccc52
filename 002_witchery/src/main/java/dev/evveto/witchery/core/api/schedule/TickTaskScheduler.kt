/*
 * Holds server-side delayed tasks: addTask only queues into a pending list, and each tick moves
 * pending tasks into the active list before ticking them and removing finished ones.
 */
package dev.evveto.witchery.core.api.schedule

import net.minecraft.server.MinecraftServer

object TickTaskScheduler {
    private val tasks = mutableListOf<ServerTickTask>()
    private val pendingTasks = mutableListOf<ServerTickTask>()

    fun addTask(task: ServerTickTask) {
        pendingTasks.add(task)
    }

    fun tick(server: MinecraftServer): Unit {
        // Tasks added while the loop runs, for example by a task's action, go to pendingTasks
        // instead of the list being iterated, and start on the next tick.
        tasks.addAll(pendingTasks)
        pendingTasks.clear()
        val iterator = tasks.iterator()
        while (iterator.hasNext()) {
            val task = iterator.next()
            if (task.tick()) {
                iterator.remove()
            }
        }
    }
}
