/*
 * A hostile melee mob that copies a server player. setReflectionOf stores the player's profile and
 * UUID in synced entity data and clones every non-empty equipment slot onto the mob with zero drop
 * chance. The three synced values (profile, model byte, original UUID) get their ids in the
 * companion and their defaults in defineSynchedData. Saving writes only the model byte and the
 * UUID, and loading rebuilds an unresolved profile from that UUID. Three overrides keep the mob
 * from despawning, and its targeting goals put whoever hurt it ahead of the nearest player.
 */
package dev.evveto.witchery.content.entity

import com.mojang.authlib.GameProfile
import dev.evveto.witchery.content.entity.goal.MirrorStrafeGoal
import dev.evveto.witchery.core.registry.WitcheryEntityDataSerializers
import java.util.Optional
import java.util.UUID
import net.minecraft.core.UUIDUtil
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvent
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

class MirrorDemonEntity(
    entityType: EntityType<out MirrorDemonEntity>,
    level: Level
) : Monster(entityType, level) {

    /**
     * Persistence alone is one of three guards against despawning; removeWhenFarAway and the empty
     * checkDespawn below also stop distance and despawn checks from removing it.
     */
    init {
        setPersistenceRequired()
        setCanPickUpLoot(false)
    }

    /**
     * Lower priority numbers win when goals compete for the same control flags, so melee attacking
     * preempts the strafe goal, and looking around only runs when nothing above it does.
     */
    override fun registerGoals() {
        goalSelector.addGoal(0, FloatGoal(this))
        // The false flag means the attack goal does not keep chasing a target it can no longer
        // see.
        goalSelector.addGoal(1, MeleeAttackGoal(this, 1.0, false))
        goalSelector.addGoal(2, MirrorStrafeGoal(this))
        goalSelector.addGoal(3, LookAtPlayerGoal(this, Player::class.java, 12f))
        goalSelector.addGoal(4, RandomLookAroundGoal(this))

        // Retaliation outranks player hunting, so an attacker of any type becomes the target
        // before the nearest visible player does.
        targetSelector.addGoal(1, HurtByTargetGoal(this))
        targetSelector.addGoal(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    override fun removeWhenFarAway(distanceToClosestPlayer: Double): Boolean {
        return false
    }

    override fun checkDespawn() {
        // Never despawns
    }

    override fun getHurtSound(damageSource: DamageSource): SoundEvent {
        return SoundEvents.BLAZE_HURT
    }

    override fun getDeathSound(): SoundEvent {
        return SoundEvents.BLAZE_DEATH
    }

    fun getResolvableProfile(): ResolvableProfile {
        return this.entityData.get(RESOLVABLE)
    }

    /**
     * The UUID is stored next to the resolved profile because only the UUID survives saving, and
     * the profile is rebuilt from it on load.
     */
    fun setReflectionOf(player: ServerPlayer) {
        this.entityData.set(RESOLVABLE, ResolvableProfile.createResolved(player.gameProfile))
        this.entityData.set(ORIGINAL_UUID, Optional.of(player.uuid))

        // Copy the player's equipment to the mob
        for (slot in EquipmentSlot.entries) {
            val equipment = player.getItemBySlot(slot)
            if (!equipment.isEmpty) {
                // Copies keep the mob's stacks from sharing state with the player's inventory, and
                // empty slots are skipped, so any item already in such a slot stays on the mob.
                this.setItemSlot(slot, equipment.copy())
                // A zero drop chance stops the mob from dropping the cloned items, which would
                // duplicate the player's gear.
                this.setDropChance(slot, 0.0f)
            }
        }
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        // This default stays in place until setReflectionOf runs or a saved UUID is loaded.
        builder.define(RESOLVABLE, ResolvableProfile.createResolved(GameProfile(UUID(0, 0), "")))
        // Nothing shown here sets MODEL except loading, so it keeps this value unless a save holds
        // another.
        builder.define(MODEL, 0.toByte())
        builder.define(ORIGINAL_UUID, Optional.empty())
    }

    /**
     * Only MODEL and ORIGINAL_UUID are written here. RESOLVABLE is not; a reload makes it again
     * from ORIGINAL_UUID, for the client to resolve.
     */
    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        val isSlim = this.entityData.get(MODEL)
        output.putByte("IsSlim", isSlim)
        // The key is written only when a UUID is present, so a demon that never reflected anyone
        // saves none.
        this.entityData.get(ORIGINAL_UUID).ifPresent { output.store("OriginalUUID", UUIDUtil.CODEC, it) }
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        // A save without the key gives 0, the same as the synced default.
        this.entityData.set(MODEL, input.getByteOr("IsSlim", 0))
        input.read("OriginalUUID", UUIDUtil.CODEC).ifPresent {
            this.entityData.set(ORIGINAL_UUID, Optional.of(it))
            // Without a saved UUID, RESOLVABLE keeps its default profile after loading.
            this.entityData.set(RESOLVABLE, ResolvableProfile.createUnresolved(it))
        }
    }

    companion object {
        /**
         * The ids are created once in the companion object, one per accessor, and are shared by
         * every instance of the class.
         */
        val RESOLVABLE: EntityDataAccessor<ResolvableProfile> =
            SynchedEntityData.defineId(MirrorDemonEntity::class.java, WitcheryEntityDataSerializers.RESOLVABLE.get())
        val MODEL: EntityDataAccessor<Byte> =
            SynchedEntityData.defineId(MirrorDemonEntity::class.java, EntityDataSerializers.BYTE)
        val ORIGINAL_UUID: EntityDataAccessor<Optional<UUID>> =
            SynchedEntityData.defineId(MirrorDemonEntity::class.java, WitcheryEntityDataSerializers.OPTIONAL_UUID.get())

        /**
         * JvmStatic exposes this as a real static method for callers on the Java side.
         */
        @JvmStatic
        fun createAttributes(): AttributeSupplier.Builder {
            return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 60.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.ATTACK_DAMAGE, 7.0)
                .add(Attributes.ATTACK_KNOCKBACK, 1.0)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.3)
        }
    }
}
