/*
 * A boss mob whose incoming damage is scaled by a resistance tied to a partner Mog, and whose
 * punch animation counter is synced through entity data. Each tick first snapshots the previous
 * counter, so computePunchProgress can blend old and new values between ticks. getOrFindMog caches
 * the partner and searches again when it is missing or dead. Every hurt call goes through it.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.GulgPunchAttackGoal
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.util.Mth
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

class GulgEntity(level: Level) : AbstractHobgoblinBossEntity(WitcheryEntityTypes.GULG.get(), level) {
    companion object {
        /**
         * Punch counter kept in synched entity data so client renderers see the value; it starts
         * at 0 in defineSynchedData.
         */
        private val DATA_PUNCH_TICKS: EntityDataAccessor<Int> =
            SynchedEntityData.defineId(GulgEntity::class.java, EntityDataSerializers.INT)

        fun createAttributes(): AttributeSupplier.Builder =
            Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 400.0)
                .add(Attributes.MOVEMENT_SPEED, 0.34)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 4.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
    }

    private var linkedMog: MogEntity? = null

    /**
     * Holds the counter from before the current tick; it is only written in tick().
     */
    var punchAnimTicksO: Int = 0
        private set

    init {
        // Marks the boss so it is not despawned.
        setPersistenceRequired()
    }

    var punchAnimTicks: Int
        get() = entityData.get(DATA_PUNCH_TICKS)
        set(value) {
            val oldVal = entityData.get(DATA_PUNCH_TICKS)
            // Skips the write when the value is unchanged.
            if (oldVal != value) {
                entityData.set(DATA_PUNCH_TICKS, value)
            }
        }

    override fun tick() {
        // Captured before super.tick() so any change made during this tick's update stays distinct
        // from the old value.
        punchAnimTicksO = punchAnimTicks
        super.tick()
    }


    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(DATA_PUNCH_TICKS, 0)
    }

    override fun registerGoals() {
        goalSelector.addGoal(1, FloatGoal(this))
        // Lower numbers win, so the custom punch goal is tried before the generic melee goal at 3.
        goalSelector.addGoal(2, GulgPunchAttackGoal(this))
        goalSelector.addGoal(3, MeleeAttackGoal(this, 1.0, true))
        goalSelector.addGoal(4, WaterAvoidingRandomStrollGoal(this, 0.9))
        goalSelector.addGoal(5, LookAtPlayerGoal(this, Player::class.java, 12.0f))
        goalSelector.addGoal(6, RandomLookAroundGoal(this))
        targetSelector.addGoal(1, HurtByTargetGoal(this))
        targetSelector.addGoal(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    // Incoming damage is scaled by a resistance factor that depends on the partner Mog
    override fun hurt(source: DamageSource, amount: Float): Boolean {
        val mog = this.getOrFindMog()
        val resistance = getDamageResistance(this, mog)
        // A factor of 0.5, for example, would turn a 10-point hit into 5.
        val reducedAmount = amount * resistance
        return super.hurt(source, reducedAmount)
    }

    fun computePunchProgress(partialTicks: Float): Float {
        val prev = punchAnimTicksO
        val now = punchAnimTicks
        return when {
            // Interpolates only when both ticks are nonzero: prev 2, now 4, partialTicks 0.5 gives
            // 3. Starting from 0 returns now directly (now 3 gives 3). Dropping to 0 returns 0 at
            // once.
            prev == 0 && now == 0 -> 0f
            prev == 0 && now > 0 -> now.toFloat()
            prev > 0 && now == 0 -> 0f
            else -> Mth.lerp(partialTicks, prev.toFloat(), now.toFloat())
        }
    }

    fun getOrFindMog(): MogEntity? {
        val current = linkedMog
        // A null search result is stored too, so the next call searches again.
        if (current != null && current.isAlive) return current
        val mog = findNearestMog(this)
        linkedMog = mog
        return mog
    }
}
