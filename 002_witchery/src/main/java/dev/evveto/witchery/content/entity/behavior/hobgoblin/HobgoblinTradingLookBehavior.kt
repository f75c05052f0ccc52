/*
 * Keeps a trading hobgoblin in place and facing its partner for as long as isTrading is true. It
 * clears navigation and the walk target when it starts.
 */
package dev.evveto.witchery.content.entity.behavior.hobgoblin

import dev.evveto.witchery.content.entity.HobgoblinEntity
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.memory.MemoryModuleType
import net.minecraft.world.entity.ai.memory.MemoryStatus

class HobgoblinTradingLookBehavior : Behavior<HobgoblinEntity>(
    emptyMap<MemoryModuleType<*>, MemoryStatus>(),
) {

    override fun checkExtraStartConditions(level: ServerLevel, entity: HobgoblinEntity): Boolean =
        entity.isTrading()

    override fun canStillUse(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long): Boolean =
        entity.isTrading()

    override fun start(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        entity.navigation.stop()
        entity.brain.eraseMemory(MemoryModuleType.WALK_TARGET)
    }

    override fun tick(level: ServerLevel, entity: HobgoblinEntity, gameTime: Long) {
        val player = entity.tradingPlayerEntity() ?: return
        entity.lookControl.setLookAt(player.x, player.eyeY, player.z)
        // Stopping navigation on every tick cancels any path started since the previous tick.
        entity.navigation.stop()
    }
}
