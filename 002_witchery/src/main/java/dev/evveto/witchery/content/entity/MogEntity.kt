/*
 * A hobgoblin boss archer that fights with a bow and stays near a Gulg. Each hit it takes is
 * scaled by getDamageResistance, using the Gulg found by getOrFindGulg. getOrFindGulg caches that
 * Gulg and searches again once the cache is empty or dead. Each ranged attack spawns a new arrow
 * aimed at the target, with random base damage, and getBowPullAmount turns the time spent drawing
 * into a 0-to-1 value.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.MogBowAttackGoal
import dev.evveto.witchery.content.entity.goal.MoveTowardsGulgGoal
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import kotlin.math.sqrt
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.DifficultyInstance
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.SpawnGroupData
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.monster.RangedAttackMob
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.arrow.Arrow
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.Level
import net.minecraft.world.level.ServerLevelAccessor

class MogEntity(level: Level) : AbstractHobgoblinBossEntity(
    WitcheryEntityTypes.MOG.get(),
    level
), RangedAttackMob {

    /**
     * This field is not saved, so after a load it stays null until getOrFindGulg searches again.
     */
    private var linkedGulg: GulgEntity? = null

    init {
        setPersistenceRequired()
    }

    companion object {

        fun createAttributes(): AttributeSupplier.Builder =
            Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 400.0)
                .add(Attributes.MOVEMENT_SPEED, 0.36)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ATTACK_DAMAGE, 4.0)
                .add(Attributes.ARMOR, 2.0)
    }

    /**
     * Equality is by reference, and the hash is the entity id, so an object always hashes the same
     * as itself.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return id
    }

    /**
     * The mob counts as aggressive only while it is using an item, which is normally while it
     * draws the bow.
     */
    fun isMogAggressive(): Boolean {
        return this.isUsingItem
    }

    /**
     * The value is ticks drawn divided by 12 and capped at 1, so 6 ticks give 0.5 and 12 or more
     * give 1.
     */
    fun getBowPullAmount(): Float {
        if (!this.isUsingItem) return 0f
        val t = this.ticksUsingItem / 12f
        return if (t > 1f) 1f else t
    }

    override fun registerGoals() {
        goalSelector.addGoal(1, FloatGoal(this))
        goalSelector.addGoal(2, MogBowAttackGoal(this, 1.0, 24, 14f))
        goalSelector.addGoal(3, MoveTowardsGulgGoal(this))
        goalSelector.addGoal(4, WaterAvoidingRandomStrollGoal(this, 0.8))
        goalSelector.addGoal(5, LookAtPlayerGoal(this, Player::class.java, 14f))
        goalSelector.addGoal(6, RandomLookAroundGoal(this))

        targetSelector.addGoal(1, HurtByTargetGoal(this))
        targetSelector.addGoal(2, NearestAttackableTargetGoal(this, Player::class.java, true))
    }

    override fun finalizeSpawn(
        level: ServerLevelAccessor,
        difficulty: DifficultyInstance,
        spawnType: EntitySpawnReason,
        spawnGroupData: SpawnGroupData?
    ): SpawnGroupData? {
        val data = super.finalizeSpawn(level, difficulty, spawnType, spawnGroupData)
        // The bow is set after super, so it replaces whatever main-hand item the base spawn logic
        // chose, and a zero drop chance keeps it from dropping.
        setItemSlot(EquipmentSlot.MAINHAND, ItemStack(Items.BOW))
        setDropChance(EquipmentSlot.MAINHAND, 0.0f)
        return data
    }

    override fun hurtServer(level: ServerLevel, source: DamageSource, amount: Float): Boolean {
        val gulg = getOrFindGulg()
        // For example, a multiplier of 0.5 turns a 10-point hit into 5 before the normal damage
        // handling runs.
        val multiplier = getDamageResistance(this, gulg)
        return super.hurtServer(level, source, amount * multiplier)
    }

    fun getOrFindGulg(): GulgEntity? {
        // Try cached reference first
        val cached = linkedGulg
        // A dead or missing cached Gulg triggers a new search, and a null result is cached too, so
        // each later hit searches again.
        if (cached != null && cached.isAlive) {
            return cached
        }
        // Otherwise, search for nearest Gulg
        val found = findNearestGulg(this)
        linkedGulg = found
        return found
    }

    override fun performRangedAttack(target: LivingEntity, distanceFactor: Float) {
        // Create a bow and arrow for the shot.
        val bow = ItemStack(Items.BOW)
        val ammo = ItemStack(Items.ARROW)
        val arrow = Arrow(this.level(), this, ammo, bow)

        // Calculate the vector toward the target
        val dx = target.x - this.x
        // The target height is 0.15 below the target's eyes, measured from the arrow's own spawn
        // height.
        val dy = target.eyeY - 0.15 - arrow.y
        val dz = target.z - this.z
        val horizontalDistance = sqrt(dx * dx + dz * dz)
        // The upward offset grows with distance to counter gravity, so a target 20 blocks away
        // adds 0.3; the shot has speed 3.0 and spread 4.0.
        arrow.shoot(dx, dy + horizontalDistance * 0.015, dz, 3.0f, 4.0f)

        // Random damage between 2.0 and 6.0
        val arrowDamage = 2.0 + (random.nextDouble() * (6.0 - 2.0))
        arrow.baseDamage = arrowDamage

        this.level().addFreshEntity(arrow)
        // The pitch is 1 divided by a value in [0.9, 1.2), which gives roughly 0.83 to 1.11.
        this.playSound(SoundEvents.SKELETON_SHOOT, 1.2f, 1.0f / (random.nextFloat() * 0.3f + 0.9f))
    }
}
