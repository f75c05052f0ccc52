/*
 * Defines a flying banshee mob built on the spectral base entity. Its construction swaps in a
 * ghost movement controller, its only AI goal makes it drift around at random, and it ignores
 * damage from projectiles. The companion builder supplies its base stats, including 40 health and
 * a 48-block follow range.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.RandomFloatAroundGoal
import dev.evveto.witchery.content.entity.move_control.GhostMoveControl
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.DamageTypeTags
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

/**
 * The entity type comes from the registry entry at construction, so that entry must already be
 * registered when a banshee is created.
 */
class BansheeEntity(level: Level) : AbstractSpectralEntity(WitcheryEntityTypes.BANSHEE.get(), level) {
    companion object {
        fun createAttributes(): AttributeSupplier.Builder {
            return PathfinderMob.createMobAttributes()
                .add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.FLYING_SPEED, 0.2)
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.FOLLOW_RANGE, 48.0)
        }
    }

    init {
        // Replaces the default ground movement control so that goals steer the mob through the
        // air.
        moveControl = GhostMoveControl(this)
    }

    // Identity equality, hashed by entity id
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return id
    }

    override fun registerGoals() {
        // This is the only goal added, so random floating is the banshee's whole idle behaviour.
        goalSelector.addGoal(1, RandomFloatAroundGoal(this))
    }

    override fun isInvulnerableTo(level: ServerLevel, source: DamageSource): Boolean {
        // Any damage tagged as a projectile is refused outright; all other sources defer to the
        // parent's check. For example, an arrow never hurts it, while melee damage does unless the
        // parent blocks it.
        return source.`is`(DamageTypeTags.IS_PROJECTILE) || super.isInvulnerableTo(level, source)
    }
}
