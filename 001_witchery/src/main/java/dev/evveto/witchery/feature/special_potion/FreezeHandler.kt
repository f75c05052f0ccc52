/*
 * Runs the frozen status for living entities: freeze stores a countdown in FrozenEntityAttachment,
 * applies a speed penalty and plays a sound, and the per-tick handler from the base class counts
 * it down through the overrides below. Ambient snowflakes and a ring of break particles are only
 * sent from the server level. Fire damage shortens the remaining ticks and calls unfreeze once
 * they reach zero. Every state change goes through FrozenEntityAttachment.setData, which also
 * syncs to clients.
 */
package dev.evveto.witchery.feature.special_potion

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.abstract_petrify.AbstractDurationEffectHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.tags.DamageTypeTags
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent
import net.neoforged.neoforge.event.tick.EntityTickEvent
import kotlin.math.cos
import kotlin.math.sin

/**
 * Handles freeze state for entities: applying the slowness effect,
 * removing it, spawning particles, and coordinating state changes.
 *
 * Tagged fire damage reduces freeze duration.
 */
@EventBusSubscriber
object FreezeHandler : AbstractDurationEffectHandler<FrozenEntityAttachment.Data>() {

    /**
     * These overrides connect the base duration handler to the freeze attachment, its tick
     * countdown and its sounds.
     */
    override fun getData(entity: LivingEntity) = FrozenEntityAttachment.getData(entity)
    override fun setData(entity: LivingEntity, data: FrozenEntityAttachment.Data) = FrozenEntityAttachment.setData(entity, data)
    override fun isActive(data: FrozenEntityAttachment.Data) = data.isFrozen
    override fun tickData(data: FrozenEntityAttachment.Data) = data.tick()
    override fun activateSound() = SoundEvents.GLASS_BREAK
    override fun deactivateSound() = SoundEvents.GLASS_BREAK
    override fun applyEffects(entity: LivingEntity) {
        // Any old modifier with this id is removed first, so a repeated freeze re-applies cleanly
        // without an id conflict. ADD_MULTIPLIED_TOTAL with -0.6 scales the final speed by 0.4, so
        // 0.1 becomes 0.04.
        entity.getAttribute(Attributes.MOVEMENT_SPEED)?.let { attr ->
            attr.removeModifier(FROZEN_SLOWNESS_ID)
            attr.addTransientModifier(
                AttributeModifier(
                    FROZEN_SLOWNESS_ID, -0.6, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
                )
            )
        }
    }
    override fun removeEffects(entity: LivingEntity) {
        entity.getAttribute(Attributes.MOVEMENT_SPEED)?.removeModifier(FROZEN_SLOWNESS_ID)
    }
    override fun spawnAmbientParticles(level: ServerLevel, entity: LivingEntity) {
        val pos = entity.position()
        val random = entity.random
        // Two snowflakes per call, each at a random point inside the entity's bounding box: x and
        // z within half the width of the centre, y from the feet up to the full height.
        repeat(2) {
            val ox = (random.nextDouble() - 0.5) * entity.bbWidth
            val oy = random.nextDouble() * entity.bbHeight
            val oz = (random.nextDouble() - 0.5) * entity.bbWidth
            level.sendParticles(
                ParticleTypes.SNOWFLAKE,
                pos.x + ox, pos.y + oy, pos.z + oz,
                1, 0.0, 0.0, 0.0, 0.01
            )
        }
    }
    override fun spawnBreakParticles(level: ServerLevel, entity: LivingEntity) {
        val pos = entity.position()
        // The points sit on a circle with a radius of half the width at mid-height, with angle
        // i/12 of a full turn, and each point gets a small random spread.
        repeat(12) { i ->
            val angle = (i / 12.0) * Math.PI * 2
            val radius = entity.bbWidth * 0.5
            val x = pos.x + cos(angle) * radius
            val y = pos.y + entity.bbHeight / 2
            val z = pos.z + sin(angle) * radius
            level.sendParticles(
                ParticleTypes.ITEM_SNOWBALL,
                x, y, z, 2, 0.15, 0.15, 0.15, 0.05
            )
        }
    }

    /**
     * One fixed id lets applyEffects and removeEffects find the same modifier.
     */
    private val FROZEN_SLOWNESS_ID = Witchery.id("frozen_slowness")

    /**
     * Freezes an entity for the given number of ticks (20 ticks = 1 second).
     * Applies the slowness effect and plays the freeze sound.
     */
    fun freeze(entity: LivingEntity, duration: Int) {
        // withFreeze replaces the remaining ticks instead of adding to them, so a new freeze
        // resets the timer.
        val data = FrozenEntityAttachment.getData(entity)
        FrozenEntityAttachment.setData(entity, data.withFreeze(duration))
        playActivateSound(entity, pitch = 1.4f)
        applyEffects(entity)
    }

    fun unfreeze(entity: LivingEntity) {
        val data = FrozenEntityAttachment.getData(entity)
        // The state is cleared before finishDeactivation runs, so the base class sees an entity
        // that is no longer frozen.
        FrozenEntityAttachment.setData(entity, data.copy(frozen = false, freezeTicks = 0))
        finishDeactivation(entity, pitch = 1.8f)
    }

    @SubscribeEvent
    fun onLivingTick(event: EntityTickEvent.Pre) {
        // Non-living entities are skipped, since the attachment and attributes only apply to
        // LivingEntity.
        val livingEntity = event.entity as? LivingEntity ?: return
        handleTick(livingEntity)
    }

    /**
     * Handles incoming damage while frozen.
     * Fire damage reduces freeze time and unfreezes the entity once it runs out.
     * Other damage is left untouched.
     */
    @SubscribeEvent
    fun onLivingDamage(event: LivingIncomingDamageEvent) {
        val entity = event.entity
        val data = FrozenEntityAttachment.getData(entity)

        if (!isActive(data)) return

        // Only fire damage thaws the entity
        if (!event.source.`is`(DamageTypeTags.IS_FIRE)) return

        // Client-side events stop here, so the reduction and the sync happen once, on the server.
        val level = entity.level() as? ServerLevel ?: return

        // Reduce freeze time by fire damage amount (convert damage to ticks)
        val reduction = (event.amount * 20).toInt().coerceAtLeast(20)
        val newData = data.reduceTime(reduction)
        FrozenEntityAttachment.setData(entity, newData)

        level.sendParticles(
            ParticleTypes.LARGE_SMOKE,
            entity.x, entity.y + entity.bbHeight / 2, entity.z,
            8, 0.3, 0.3, 0.3, 0.02
        )

        // reduceTime already cleared the flag at zero, and unfreeze adds the sound and effect
        // removal.
        if (!isActive(newData)) {
            unfreeze(entity)
        }
    }
}
