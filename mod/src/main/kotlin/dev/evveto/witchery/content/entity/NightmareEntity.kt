package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityDataSerializers
import dev.evveto.witchery.feature.spirit_world.NightmareHandler
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import java.util.Optional
import java.util.UUID

/**
 * The Nightmare, which hunts one player through the nightmare world: it goes after the player
 * its [NIGHTMARE_TARGET] names. Killed by a player, it makes its next coming wait.
 */
class NightmareEntity(type: EntityType<out NightmareEntity>, level: Level) : Monster(type, level) {

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(NIGHTMARE_TARGET, Optional.empty())
        builder.define(INTANGIBLE, false)
    }

    override fun registerGoals() {
        goalSelector.addGoal(1, MeleeAttackGoal(this, 1.0, true))
    }

    /** Keeps its hunted player as its target while that player is in this level. */
    override fun customServerAiStep(level: ServerLevel) {
        val hunted = entityData.get(NIGHTMARE_TARGET).map(level::getPlayerByUUID).orElse(null)
        if (target != hunted) target = hunted
    }

    override fun die(source: DamageSource) {
        val level = level()
        if (source.entity is Player && level is ServerLevel) NightmareHandler.onKilledByPlayer(this, level)
        super.die(source)
    }

    companion object {
        /** The UUID of the player this nightmare hunts. */
        val NIGHTMARE_TARGET: EntityDataAccessor<Optional<UUID>> =
            SynchedEntityData.defineId(NightmareEntity::class.java, WitcheryEntityDataSerializers.OPTIONAL_UUID.get())

        /** Whether the nightmare is drawn see-through; nothing makes it so yet, so it stays false. */
        val INTANGIBLE: EntityDataAccessor<Boolean> =
            SynchedEntityData.defineId(NightmareEntity::class.java, EntityDataSerializers.BOOLEAN)

        fun createAttributes(): AttributeSupplier.Builder = createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 40.0)
            .add(Attributes.ATTACK_DAMAGE, 4.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
    }
}
