/*
 * Runs the freeze effect by adapting FrozenEntityAttachment's immutable Data to a shared
 * duration-effect base. Every entity pre-tick sends living entities to the inherited handleTick.
 * The overrides here then supply the state check, the one-tick countdown, the movement slowdown,
 * the sounds and the particles. A freeze stores a fresh timer, plays a sound and applies the
 * slowdown at once. Incoming fire damage shortens the timer, and when it reaches zero the entity
 * is unfrozen through the base's deactivation.
 */
package dev.evveto.witchery.feature.special_potion

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.abstract_petrify.AbstractDurationEffectHandler
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvent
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

@EventBusSubscriber
object FreezeHandler : AbstractDurationEffectHandler<FrozenEntityAttachment.Data>() {
    override fun getData(entity: LivingEntity) = FrozenEntityAttachment.getData(entity)
    override fun setData(entity: LivingEntity, data: FrozenEntityAttachment.Data) { FrozenEntityAttachment.setData(entity, data) }
    override fun isActive(data: FrozenEntityAttachment.Data) = data.isFrozen
    override fun tickData(data: FrozenEntityAttachment.Data) = data.tick()

    private val FROZEN_SLOWNESS_ID: ResourceLocation = Witchery.id("frozen_slowness")

    override fun activateSound(): SoundEvent = SoundEvents.GLASS_BREAK
    override fun deactivateSound(): SoundEvent = SoundEvents.GLASS_BREAK
    
    override fun applyEffects(entity: LivingEntity) {
        // The old modifier is removed first, so a second freeze replaces the slowdown instead of
        // stacking it. ADD_MULTIPLIED_TOTAL with -0.6 scales the final speed by 0.4, so a speed of
        // 0.1 becomes 0.04. The modifier is transient, so it is not saved with the entity.
        entity.getAttribute(Attributes.MOVEMENT_SPEED)?.apply {
            removeModifier(FROZEN_SLOWNESS_ID)
            addTransientModifier(AttributeModifier(
                FROZEN_SLOWNESS_ID, -0.6,
                AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL
            ))
        }
    }
    
    override fun removeEffects(entity: LivingEntity) {
        entity.getAttribute(Attributes.MOVEMENT_SPEED)?.removeModifier(FROZEN_SLOWNESS_ID)
    }

    override fun spawnAmbientParticles(level: ServerLevel, entity: LivingEntity) {
        val pos = entity.position()
        // Two snowflakes per call, each at a random point inside the bounding box: x and z within
        // half the width either side, y from the feet to the top.
        repeat(2) {
            val ox = (entity.random.nextDouble() - 0.5) * entity.bbWidth
            val oy = entity.random.nextDouble() * entity.bbHeight
            val oz = (entity.random.nextDouble() - 0.5) * entity.bbWidth
            level.sendParticles(
                ParticleTypes.SNOWFLAKE,
                pos.x + ox, pos.y + oy, pos.z + oz,
                1, 0.0, 0.0, 0.0, 0.01
            )
        }
    }

    override fun spawnBreakParticles(level: ServerLevel, entity: LivingEntity) {
        val pos = entity.position()
        // i runs from 0 to 12 and is divided by 12, giving angles from 0 to 2π in 30° steps. The
        // puffs sit on a ring of half the entity's width at mid-height.
        repeat(13) { i ->
            val angle = (i.toDouble() / 12.0) * Math.PI * 2
            val radius = entity.bbWidth * 0.5
            level.sendParticles(
                ParticleTypes.ITEM_SNOWBALL,
                pos.x + cos(angle) * radius,
                pos.y + entity.bbHeight / 2,
                pos.z + sin(angle) * radius,
                2, 0.15, 0.15, 0.15, 0.05
            )
        }
    }

    /**
     * Sets a new timer rather than adding to any remaining time, and resets totalDuration to the
     * same value.
     */
    fun freeze(entity: LivingEntity, duration: Int) {
        setData(entity, getData(entity).withFreeze(duration))
        playActivateSound(entity, 1.4f)
        applyEffects(entity)
    }

    fun unfreeze(entity: LivingEntity) {
        // Keeps totalDuration and zeroes only the flag and the remaining ticks.
        setData(entity, getData(entity).copy(frozen = false, freezeTicks = 0))
        finishDeactivation(entity, 1.8f)
    }

    @SubscribeEvent
    fun onLivingTick(event: EntityTickEvent.Pre) {
        (event.entity as? LivingEntity)?.let { handleTick(it) }
    }

    @SubscribeEvent
    fun onLivingDamage(event: LivingIncomingDamageEvent) {
        val entity = event.entity
        val data = getData(entity)
        
        // Entities that are not frozen are left alone, so fire damage never creates or changes
        // their data.
        if (!isActive(data)) return
        
        // Fire damage shortens the freeze
        if (event.source.`is`(DamageTypeTags.IS_FIRE)) {
            // On a non-server level the method returns before any data changes.
            val level = entity.level() as? ServerLevel ?: return

            // Takes one second of ticks per point of damage, with a floor of 20 ticks. For
            // example, 3.5 damage removes 70 ticks, and 0.4 damage gives 8, which is raised to 20.
            val reduction = (event.amount * 20).toInt().coerceAtLeast(20)
            val newData = data.reduceTime(reduction)

            setData(entity, newData)

            level.sendParticles(
                ParticleTypes.LARGE_SMOKE,
                entity.x, entity.y + entity.bbHeight / 2, entity.z,
                8, 0.3, 0.3, 0.3, 0.02
            )

            // reduceTime has already cleared the flag at zero. unfreeze is still needed to remove
            // the slowdown and run the deactivation.
            if (!isActive(newData)) {
                unfreeze(entity)
            }
        }
    }
}
