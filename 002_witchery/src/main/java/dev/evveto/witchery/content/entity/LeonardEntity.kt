/*
 * Runs a 500-health boss monster that fights with thrown potions and melee, heals itself slowly
 * and changes phase as its health falls. Each tick counts down a synced throw-animation timer,
 * heals on a fixed interval, recomputes the phase from the health ratio and refreshes a purple
 * boss bar for nearby players. The phase is stored in synced entity data so other code can read
 * it, and selectPotion and getPotionCooldown both choose by it. On a phase change, the server side
 * plays particles and sound, recolours the bar and sets a new base movement speed. The phase is
 * saved and restored with the entity.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.LeonardThrowPotionGoal
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.core.Holder
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.network.chat.Component
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerBossEvent
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.util.RandomSource
import net.minecraft.world.BossEvent
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.effect.MobEffects
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.SpawnGroupData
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
import net.minecraft.world.item.Items
import net.minecraft.world.item.alchemy.Potion
import net.minecraft.world.item.alchemy.PotionContents
import net.minecraft.world.item.alchemy.Potions
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

/**
 * Leonard — a boss entity that lobs potions at players
 * and periodically heals himself. Gets more aggressive as his HP drops.
 */
class LeonardEntity(level: Level) : Monster(WitcheryEntityTypes.LEONARD.get(), level) {

    companion object {
        /**
         * Both keys are registered against this class and must be defined in defineSynchedData
         * before they are read or written.
         */
        private val DATA_PHASE = SynchedEntityData.defineId(LeonardEntity::class.java, EntityDataSerializers.INT)
        private val DATA_THROW_ANIM = SynchedEntityData.defineId(LeonardEntity::class.java, EntityDataSerializers.INT)

        const val PHASE_NORMAL = 0
        const val PHASE_ENRAGED = 1  // at or below 60% HP
        const val PHASE_DESPERATE = 2 // at or below 30% HP
        const val THROW_ANIM_DURATION = 20

        /**
         * With 500 max health, the phase limits fall at 300 health (enraged) and 150 health
         * (desperate).
         */
        fun createAttributes(): AttributeSupplier.Builder {
            return Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 500.0)
                .add(Attributes.MOVEMENT_SPEED, 0.23)
                .add(Attributes.ATTACK_DAMAGE, 10.0)
                .add(Attributes.FOLLOW_RANGE, 40.0)
                .add(Attributes.KNOCKBACK_RESISTANCE, 0.9)
                .add(Attributes.ARMOR, 10.0)
        }
    }

    /**
     * The boss bar exists on every instance, but players are only added to it on the server,
     * through updateBossBar and startSeenByPlayer.
     */
    private val bossEvent = ServerBossEvent(
        Component.translatable("entity.witchery.leonard"),
        BossEvent.BossBarColor.PURPLE,
        BossEvent.BossBarOverlay.PROGRESS
    )

    /**
     * Keeps the last applied phase apart from the synced value, so the change effects fire once
     * per transition rather than every tick.
     */
    private var lastPhase = PHASE_NORMAL

    init {
        this.setPersistenceRequired()
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(DATA_PHASE, PHASE_NORMAL)
        builder.define(DATA_THROW_ANIM, 0)
    }

    fun getPhase(): Int = entityData.get(DATA_PHASE)
    private fun setPhase(phase: Int) = entityData.set(DATA_PHASE, phase)

    fun getThrowAnim(): Int = entityData.get(DATA_THROW_ANIM)
    /**
     * Restarts the timer at 20 ticks, and tick() then lowers it by one per tick until it reaches
     * 0.
     */
    fun triggerThrowAnim() = entityData.set(DATA_THROW_ANIM, THROW_ANIM_DURATION)

    override fun registerGoals() {
        // Lower numbers have higher priority, so the potion goal ranks above melee, and wandering
        // and looking only run when neither attack goal holds the controls they need.
        goalSelector.addGoal(0, FloatGoal(this))
        goalSelector.addGoal(1, LeonardThrowPotionGoal(this, 16.0, 3.0))
        goalSelector.addGoal(2, MeleeAttackGoal(this, 1.0, true))
        goalSelector.addGoal(3, WaterAvoidingRandomStrollGoal(this, 1.0))
        goalSelector.addGoal(4, LookAtPlayerGoal(this, Player::class.java, 14f))
        goalSelector.addGoal(5, RandomLookAroundGoal(this))

        targetSelector.addGoal(1, HurtByTargetGoal(this))
        // HurtByTargetGoal has priority over seeking the nearest player, so whoever last hit the
        // boss is targeted first.
        targetSelector.addGoal(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    override fun populateDefaultEquipmentSlots(random: RandomSource, difficulty: DifficultyInstance) {
        // Sets a Poison splash potion in the main hand and ignores the random source and
        // difficulty.
        setItemSlot(EquipmentSlot.MAINHAND, PotionContents.createItemStack(Items.SPLASH_POTION, Potions.POISON))
    }

    override fun finalizeSpawn(
        level: ServerLevelAccessor,
        difficulty: DifficultyInstance,
        spawnType: EntitySpawnReason,
        spawnGroupData: SpawnGroupData?
    ): SpawnGroupData? {
        // The main hand is filled before the superclass spawn logic runs.
        this.populateDefaultEquipmentSlots(level.random, difficulty)
        return super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData)
    }

    override fun tick() {
        super.tick()

        // Tick down throw animation
        val anim = getThrowAnim()
        if (anim > 0) {
            entityData.set(DATA_THROW_ANIM, anim - 1)
        }

        // Self-heal periodically
        if (level().gameTime % 40 == 0L && health < maxHealth) {
            heal(0.5f)
        }

        updatePhase()
        updateBossBar()
    }

    private fun updatePhase() {
        // For example, 180 / 500 = 0.36 is above 0.3 but at or below 0.6, so the phase is enraged.
        val hpRatio = health / maxHealth
        val newPhase = when {
            // The checks run from the lowest limit upward, so a ratio that meets both limits
            // resolves to desperate.
            hpRatio <= 0.3f -> PHASE_DESPERATE
            hpRatio <= 0.6f -> PHASE_ENRAGED
            else -> PHASE_NORMAL
        }

        // Healing can lift the ratio back over a limit, so phases can also move downward, for
        // example from enraged to normal once health passes 300.
        if (newPhase != lastPhase) {
            // The effects run before lastPhase is updated.
            onPhaseChange(newPhase)
            lastPhase = newPhase
            setPhase(newPhase)
        }
    }

    private fun onPhaseChange(newPhase: Int) {
        // Particles need a ServerLevel, so on the client this returns before any colour or speed
        // change.
        val serverLevel = level() as? ServerLevel ?: return

        when (newPhase) {
            PHASE_ENRAGED -> {
                serverLevel.sendParticles(
                    ParticleTypes.WITCH,
                    x, y + bbHeight / 2, z,
                    50, 0.8, 0.8, 0.8, 0.05
                )
                level().playSound(null, blockPosition(), SoundEvents.WITCH_CELEBRATE, SoundSource.HOSTILE, 2f, 0.7f)
                bossEvent.color = BossEvent.BossBarColor.YELLOW
                // Speed increase
                getAttribute(Attributes.MOVEMENT_SPEED)?.baseValue = 0.27
            }
            PHASE_DESPERATE -> {
                serverLevel.sendParticles(
                    ParticleTypes.WITCH,
                    x, y + bbHeight / 2, z,
                    100, 1.2, 1.2, 1.2, 0.1
                )
                level().playSound(null, blockPosition(), SoundEvents.WITCH_HURT, SoundSource.HOSTILE, 2f, 0.5f)
                bossEvent.color = BossEvent.BossBarColor.RED
                getAttribute(Attributes.MOVEMENT_SPEED)?.baseValue = 0.31
            }
            PHASE_NORMAL -> {
                bossEvent.color = BossEvent.BossBarColor.PURPLE
                getAttribute(Attributes.MOVEMENT_SPEED)?.baseValue = 0.23
            }
        }
    }

    /**
     * Each branch picks uniformly, so in the desperate phase each of the four potions comes up a
     * quarter of the time, and in the other phases each of three comes up a third of the time.
     */
    fun selectPotion(): Holder<Potion> {
        return when (getPhase()) {
            PHASE_DESPERATE -> {
                // Strongest potion pool
                when (random.nextInt(4)) {
                    0 -> Potions.STRONG_HARMING
                    1 -> Potions.STRONG_POISON
                    2 -> Potions.STRONG_SLOWNESS
                    else -> Potions.WEAKNESS
                }
            }
            PHASE_ENRAGED -> {
                when (random.nextInt(3)) {
                    0 -> Potions.HARMING
                    1 -> Potions.LONG_POISON
                    else -> Potions.STRONG_SLOWNESS
                }
            }
            else -> {
                when (random.nextInt(3)) {
                    0 -> Potions.POISON
                    1 -> Potions.SLOWNESS
                    else -> Potions.WEAKNESS
                }
            }
        }
    }

    /**
     * Get the throw cooldown based on phase — gets faster.
     */
    fun getPotionCooldown(): Int {
        // At 20 ticks per second this is 2, 3 or 4 seconds between throws.
        return when (getPhase()) {
            PHASE_DESPERATE -> 40
            PHASE_ENRAGED -> 60
            else -> 80
        }
    }

    private fun updateBossBar() {
        // For example, 250 health out of 500 fills half the bar.
        bossEvent.progress = health / maxHealth
        if (level() is ServerLevel) {
            // Adds every server player within 64 blocks, searched in the bounding box grown by 64
            // blocks each way. addPlayer runs every tick for the same players.
            val players = level().getEntitiesOfClass(ServerPlayer::class.java, boundingBox.inflate(64.0))
            for (player in players) {
                // Compares squared distances against 4096 so no square root is needed.
                if (player.distanceToSqr(this) <= 64.0 * 64.0) {
                    bossEvent.addPlayer(player)
                }
            }
            val bossPlayers = bossEvent.players
            // Iterates over a copy, so removePlayer does not change the collection being looped
            // over.
            for (player in bossPlayers.toList()) {
                if (player.distanceToSqr(this) > 64.0 * 64.0) {
                    bossEvent.removePlayer(player)
                }
            }
        }
    }

    override fun startSeenByPlayer(player: ServerPlayer) {
        super.startSeenByPlayer(player)
        // Also adds players as soon as the entity is tracked for them, without waiting for the
        // distance check.
        bossEvent.addPlayer(player)
    }

    override fun stopSeenByPlayer(player: ServerPlayer) {
        super.stopSeenByPlayer(player)
        bossEvent.removePlayer(player)
    }

    override fun doHurtTarget(level: ServerLevel, target: Entity): Boolean {
        val result = super.doHurtTarget(level, target)
        if (result && target is LivingEntity) {
            // Apply weakness on melee hit
            target.addEffect(MobEffectInstance(MobEffects.WEAKNESS, 100, 0))
        }
        return result
    }

    override fun die(damageSource: DamageSource) {
        super.die(damageSource)
        // Clears the bar on death so no player is left with a stale boss bar.
        bossEvent.removeAllPlayers()

        // Death burst of witch particles
        val serverLevel = level() as? ServerLevel ?: return
        serverLevel.sendParticles(
            ParticleTypes.WITCH,
            x, y + bbHeight / 2, z,
            150, 2.0, 2.0, 2.0, 0.1
        )
        level().playSound(null, blockPosition(), SoundEvents.WITCH_DEATH, SoundSource.HOSTILE, 2f, 0.5f)
    }

    /**
     * This and isPersistenceRequired, together with the call in init, keep the boss from
     * despawning however far away players are.
     */
    override fun removeWhenFarAway(distanceToClosestPlayer: Double): Boolean = false
    override fun isPersistenceRequired(): Boolean = true

    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        output.putInt("Phase", getPhase())
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        // Saves without the key load as the normal phase.
        val phase = input.getIntOr("Phase", PHASE_NORMAL)
        setPhase(phase)
        bossEvent.color = when (phase) {
            PHASE_DESPERATE -> BossEvent.BossBarColor.RED
            PHASE_ENRAGED -> BossEvent.BossBarColor.YELLOW
            else -> BossEvent.BossBarColor.PURPLE
        }
        // Because lastPhase is set to the loaded phase, the next updatePhase only fires change
        // effects if the stored phase no longer matches the health ratio.
        lastPhase = phase
    }
}
