/*
 * Defines a hostile boss mob with 400 health whose incoming damage is scaled by a factor worked
 * out against its Mog partner, which it caches and searches for again once the cached one is dead.
 * A punch-animation counter sits in synced entity data so clients see the server's value, and tick
 * saves the previous value first so the two can be interpolated. Its goals put floating and the
 * punch ahead of plain melee, and it targets whoever hurt it before the nearest player.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.GulgPunchAttackGoal
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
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

/**
 * Brute hobgoblin boss that is paired with a Mog partner.
 */
class GulgEntity(level: Level) : AbstractHobgoblinBossEntity(WitcheryEntityTypes.GULG.get(), level) {

    // Punch animation timing
    var punchAnimTicks: Int
        get() = entityData.get(DATA_PUNCH_TICKS)
        set(value) {
            // Writing only on change avoids marking the synced entry dirty and resending it when
            // nothing differs.
            if (entityData.get(DATA_PUNCH_TICKS) != value) entityData.set(DATA_PUNCH_TICKS, value)
        }
    /**
     * Holds the counter from the start of this tick, so it must be copied before super.tick runs
     * goals that may change it.
     */
    var punchAnimTicksO = 0
        private set

    // Cached partner reference
    private var linkedMog: MogEntity? = null

    init {
        // Keeps the boss from despawning when players move away.
        setPersistenceRequired()
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun tick() {
        punchAnimTicksO = punchAnimTicks
        super.tick()
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        // The key needs a default here, after super, or reading punchAnimTicks would fail as
        // unregistered.
        builder.define(DATA_PUNCH_TICKS, 0)
    }

    // ── Goals ─────────────────────────────────────────────────────────────────

    override fun registerGoals() {
        goalSelector.addGoal(1, FloatGoal(this))
        // Lower numbers win, so the punch goal takes precedence over MeleeAttackGoal when both can
        // run.
        goalSelector.addGoal(2, GulgPunchAttackGoal(this))
        goalSelector.addGoal(3, MeleeAttackGoal(this, 1.0, true))
        goalSelector.addGoal(4, WaterAvoidingRandomStrollGoal(this, 0.9))
        goalSelector.addGoal(5, LookAtPlayerGoal(this, Player::class.java, 12f))
        goalSelector.addGoal(6, RandomLookAroundGoal(this))

        targetSelector.addGoal(1, HurtByTargetGoal(this))
        targetSelector.addGoal(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    // ── Combat ────────────────────────────────────────────────────────────────

    /**
     * Scales incoming damage by a resistance factor that depends on the partner Mog.
     */
    override fun hurtServer(level: ServerLevel, source: DamageSource, amount: Float): Boolean {
        val partner = getOrFindMog()
        // The factor multiplies the raw amount: with a factor of 0.5, a hit of 10 arrives as 5.
        val resistance = getDamageResistance(this, partner)
        return super.hurtServer(level, source, amount * resistance)
    }

    /**
     * Progress for rendering. Once a punch starts it jumps straight to the current tick count, and
     * when the count drops back to 0 it snaps to 0, so neither edge is blended. Between two
     * running ticks it blends, e.g. prev 3, now 4, partialTicks 0.5 gives 3.5.
     */
    fun computePunchProgress(partialTicks: Float): Float {
        val prev = punchAnimTicksO
        val now = punchAnimTicks
        return when {
            prev == 0 && now == 0 -> 0f
            prev == 0 && now > 0 -> now.toFloat()
            prev > 0 && now == 0 -> 0f
            else -> Mth.lerp(partialTicks, prev.toFloat(), now.toFloat())
        }
    }

    // ── Partner tracking ──────────────────────────────────────────────────────

    fun getOrFindMog(): MogEntity? {
        // A search runs whenever no live partner is cached, so with no Mog found it repeats on
        // every hit.
        linkedMog?.let { if (it.isAlive) return it }
        val found = findNearestMog(this)
        linkedMog = found
        return found
    }

    // ── Attributes ────────────────────────────────────────────────────────────

    companion object {
        private val DATA_PUNCH_TICKS: EntityDataAccessor<Int> =
            SynchedEntityData.defineId(GulgEntity::class.java, EntityDataSerializers.INT)

        /**
         * A knockback resistance of 0.8 cancels most knockback taken.
         */
        fun createAttributes(): AttributeSupplier.Builder =
            Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 400.0)
                .add(Attributes.MOVEMENT_SPEED, 0.34)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 4.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.8)
    }
}
