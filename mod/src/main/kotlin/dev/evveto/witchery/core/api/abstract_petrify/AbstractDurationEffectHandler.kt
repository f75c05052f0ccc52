package dev.evveto.witchery.core.api.abstract_petrify

import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.LivingEntity

/**
 * A status that holds a living entity for a while (frozen, petrified): its state [T] lives in an
 * attachment and counts down one step each server tick of the entity while it is active, with
 * ambient particles; when it runs out, the effects it put on the entity go, with break particles
 * and a sound.
 */
abstract class AbstractDurationEffectHandler<T> {
    abstract fun getData(entity: LivingEntity): T
    abstract fun setData(entity: LivingEntity, data: T)
    abstract fun isActive(data: T): Boolean
    /** The state one tick later. */
    abstract fun tickData(data: T): T
    abstract fun activateSound(): SoundEvent
    abstract fun deactivateSound(): SoundEvent
    abstract fun applyEffects(entity: LivingEntity)
    abstract fun removeEffects(entity: LivingEntity)
    abstract fun spawnAmbientParticles(level: ServerLevel, entity: LivingEntity)
    abstract fun spawnBreakParticles(level: ServerLevel, entity: LivingEntity)

    /** On the server, counts an active entity's state down one tick; the tick it runs out, the effects end. */
    fun handleTick(entity: LivingEntity) {
        val level = entity.level() as? ServerLevel ?: return
        val data = getData(entity)
        if (!isActive(data)) return
        val next = tickData(data)
        setData(entity, next)
        if (isActive(next)) spawnAmbientParticles(level, entity) else finishDeactivation(entity)
    }

    fun playActivateSound(entity: LivingEntity, pitch: Float = 1f) = playSound(entity, activateSound(), pitch)

    /** Takes the effects off [entity], with break particles and the deactivation sound. */
    fun finishDeactivation(entity: LivingEntity, pitch: Float = 1f) {
        removeEffects(entity)
        (entity.level() as? ServerLevel)?.let { spawnBreakParticles(it, entity) }
        playSound(entity, deactivateSound(), pitch)
    }

    private fun playSound(entity: LivingEntity, sound: SoundEvent, pitch: Float) {
        entity.level().playSound(null, entity.blockPosition(), sound, SoundSource.NEUTRAL, 1f, pitch)
    }
}
