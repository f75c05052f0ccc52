/*
 * Wraps another brain behavior and adds a start condition. tryStart checks the predicate first and
 * passes the call to the delegate only if it holds, while ticking, stopping, status and debug text
 * all pass straight through.
 */
package dev.evveto.witchery.content.entity.behavior

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.behavior.BehaviorControl
import net.minecraft.world.entity.ai.memory.MemoryModuleType

class GatedBehavior<E : LivingEntity>(
    private val delegate: BehaviorControl<in E>,
    private val predicate: (E) -> Boolean,
) : BehaviorControl<E> {

    override fun getStatus(): Behavior.Status = delegate.status

    fun getRequiredMemories(): Set<MemoryModuleType<*>> = emptySet()

    override fun tryStart(level: ServerLevel, entity: E, gameTime: Long): Boolean {
        if (!predicate(entity)) return false
        return delegate.tryStart(level, entity, gameTime)
    }

    /**
     * The predicate is not checked again here, so a delegate that has started keeps running even
     * if the condition later turns false.
     */
    override fun tickOrStop(level: ServerLevel, entity: E, gameTime: Long) {
        delegate.tickOrStop(level, entity, gameTime)
    }

    override fun doStop(level: ServerLevel, entity: E, gameTime: Long) {
        delegate.doStop(level, entity, gameTime)
    }

    override fun debugString(): String = "Gated(${delegate.debugString()})"
}
