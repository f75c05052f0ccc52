/*
 * Hobgoblin tasks, each with an integer priority; MINING and REPAIRING share 2.
 */
package dev.evveto.witchery.content.entity.ai

enum class HobgoblinTask(val priority: Int) {
    PRAY_AT_STATUE(-100),
    FETCHING(0),
    STORING(1),
    MINING(2),
    REPAIRING(2),
    RETURNING_HOME(3)
}
