/*
 * Runs a wrapped behavior only when a predicate on the entity passes at start time. After
 * starting, ticking, stopping and status all go straight to the wrapped behavior.
 */
package dev.evveto.witchery.content.entity.behavior

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.behavior.Behavior
import net.minecraft.world.entity.ai.behavior.BehaviorControl

class GatedBehavior<E: LivingEntity>(
    private val delegate: BehaviorControl<in E>,
    private val predicate: (E) -> Boolean,
) : BehaviorControl<E> {

    override fun getStatus(): Behavior.Status = delegate.status

    override fun tryStart(level: ServerLevel, entity: E, gameTime: Long): Boolean {
        // The predicate is checked only here, so a running delegate keeps running even if the
        // predicate later turns false.
        if (!predicate(entity)) return false
        return delegate.tryStart(level, entity, gameTime)
    }

    override fun tickOrStop(level: ServerLevel, entity: E, gameTime: Long) =
        delegate.tickOrStop(level, entity, gameTime)

    override fun doStop(level: ServerLevel, entity: E, gameTime: Long) =
        delegate.doStop(level, entity, gameTime)

    override fun debugString(): String = "Gated(${delegate.debugString()})"
}
