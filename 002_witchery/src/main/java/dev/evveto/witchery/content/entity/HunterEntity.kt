/*
 * Defines a crossbow-armed hostile mob that hunts living entities passing its target predicate,
 * can record the spot of one placed bear trap, and remembers a preferred target. The goals added
 * in registerGoals drive its behaviour, while the trap and target fields change only through
 * markBearTrapPlaced, setPreferredTarget and save-data loading, since their setters are private.
 * The crossbow charging flag is synced to clients through DATA_IS_CHARGING. Each shot picks
 * between two arrow types at random.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.HuntSupernaturalTargetGoal
import dev.evveto.witchery.content.entity.goal.HunterAmbushGoal
import dev.evveto.witchery.content.entity.goal.HunterPlaceBearTrapGoal
import dev.evveto.witchery.content.entity.goal.HunterPreferredTargetGoal
import dev.evveto.witchery.content.entity.navigation.HunterPathNavigation
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryTags
import dev.evveto.witchery.core.util.WitcheryHunterUtil
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.goal.FloatGoal
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal
import net.minecraft.world.entity.ai.goal.RangedCrossbowAttackGoal
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal
import net.minecraft.world.entity.ai.navigation.PathNavigation
import net.minecraft.world.entity.monster.CrossbowAttackMob
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.pathfinder.PathType
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput
import java.util.UUID
import java.util.function.Predicate

class HunterEntity(level: Level) : Monster(WitcheryEntityTypes.HUNTER.get(), level), CrossbowAttackMob {

    /**
     * Once markBearTrapPlaced sets this to true, nothing in this class resets it to false, and it
     * is saved so the state survives a reload.
     */
    var hasPlacedBearTrap = false
        private set
    var placedTrapPos: BlockPos? = null
        private set
    var preferredTargetUUID: UUID? = null
        private set

    init {
        // A negative malus makes the pathfinder treat DAMAGE_OTHER nodes as impassable, so routes
        // go around them instead of through them.
        this.setPathfindingMalus(PathType.DAMAGE_OTHER, -1.0f)
    }

    fun setPreferredTarget(uuid: UUID?) {
        this.preferredTargetUUID = uuid
    }

    fun markBearTrapPlaced(pos: BlockPos) {
        this.hasPlacedBearTrap = true
        this.placedTrapPos = pos
    }

    override fun createNavigation(level: Level): PathNavigation {
        return HunterPathNavigation(this, level)
    }

    /**
     * The priority number, not the order of the calls, decides which goal wins, so the trap goal
     * at 3 ranks below the crossbow attack at 2 and above strolling at 4.
     */
    override fun registerGoals() {
        goalSelector.addGoal(0, FloatGoal(this))
        goalSelector.addGoal(1, HunterAmbushGoal(this))
        goalSelector.addGoal(2, RangedCrossbowAttackGoal(this, 1.0, 14.0f))
        goalSelector.addGoal(4, WaterAvoidingRandomStrollGoal(this, 0.9))
        goalSelector.addGoal(5, LookAtPlayerGoal(this, Player::class.java, 16.0f))
        goalSelector.addGoal(6, RandomLookAroundGoal(this))
        goalSelector.addGoal(3, HunterPlaceBearTrapGoal(this))

        // Target goals run in order: the preferred target first, then whoever hurt the hunter,
        // then any entity accepted by SELECTOR.
        targetSelector.addGoal(0, HunterPreferredTargetGoal(this))
        targetSelector.addGoal(1, HurtByTargetGoal(this))
        targetSelector.addGoal(2, HuntSupernaturalTargetGoal(this, LivingEntity::class.java, 10, SELECTOR))
    }

    override fun defineSynchedData(entityData: SynchedEntityData.Builder) {
        super.defineSynchedData(entityData)
        entityData.define(DATA_IS_CHARGING, false)
    }

    override fun setChargingCrossbow(isCharging: Boolean) {
        // Writing to synced entity data sends the charging state to clients.
        entityData.set(DATA_IS_CHARGING, isCharging)
    }

    override fun onCrossbowAttackPerformed() {
        // Resetting noActionTime after each shot keeps the mob from counting as idle.
        this.noActionTime = 0
    }

    override fun performRangedAttack(target: LivingEntity, power: Float) {
        // The power argument is ignored and every shot uses a fixed velocity of 1.6.
        performCrossbowAttack(this, 1.6f)
    }

    override fun getProjectile(shootable: ItemStack): ItemStack {
        // Gives a 25% chance of a suppression arrow: a roll of 0.2 yields one, while any roll of
        // 0.25 or higher yields a supernatural arrow.
        val isSuppression = random.nextFloat() < 0.25f
        return if (isSuppression) {
            ItemStack(WitcheryItems.SUPPRESSION_ARROW.get())
        } else {
            ItemStack(WitcheryItems.SUPERNATURAL_ARROW.get())
        }
    }

    override fun addAdditionalSaveData(compound: ValueOutput) {
        super.addAdditionalSaveData(compound)
        compound.putBoolean("HasPlacedBearTrap", hasPlacedBearTrap)
        // The optional fields are written only when non-null, so a hunter with no trap or target
        // stores no key for them.
        placedTrapPos?.let { pos -> compound.store("PlacedTrapPos", BlockPos.CODEC, pos) }
        preferredTargetUUID?.let { uuid -> compound.store("PreferredTarget", UUIDUtil.CODEC, uuid) }
    }

    override fun readAdditionalSaveData(compound: ValueInput) {
        super.readAdditionalSaveData(compound)
        // Saves that lack the key load as false.
        this.hasPlacedBearTrap = compound.getBooleanOr("HasPlacedBearTrap", false)
        // Absent keys leave the fields as they were, which is null on a newly constructed hunter.
        compound.read("PlacedTrapPos", BlockPos.CODEC).ifPresent { placedTrapPos = it }
        compound.read("PreferredTarget", UUIDUtil.CODEC).ifPresent { preferredTargetUUID = it }
    }

    /**
     * Equality is by identity, and the hash comes from the numeric entity id.
     */
    override fun equals(other: Any?): Boolean = this === other
    override fun hashCode(): Int = id

    @Suppress("DEPRECATION")
    companion object {
        /**
         * Sets 24 health, 0.35 movement speed, a 32-block follow range and 3 melee damage on top
         * of the default mob attributes.
         */
        fun createAttributes(): AttributeSupplier.Builder {
            return Monster.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.35)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
        }

        private val DATA_IS_CHARGING = SynchedEntityData.defineId(
            HunterEntity::class.java,
            EntityDataSerializers.BOOLEAN
        )

        // Any living non-hunter that is prey-tagged, supernatural, a monster or a player
        val SELECTOR: Predicate<LivingEntity> = Predicate { target: LivingEntity ->
            val live = target.isAlive
            // The tag check and the supernatural check are computed separately and combined in the
            // final expression.
            val tag = target.type.`is`(WitcheryTags.SUPERNATURAL_PREY)
            val supernatural = WitcheryHunterUtil.isSupernaturalTarget(target)
            // Trace: a living hunter is rejected, and a dead player is rejected; a living zombie
            // passes as a Monster even if it is untagged and not supernatural.
            target !is HunterEntity && live && (tag || supernatural || target is Monster || target is Player)
        }
    }
}
