/*
 * Describes a vampire that remembers an owner UUID and a coffin position, both optional, which it
 * saves under "Owner" and "Coffin" and reads back on load. It registers a single goal,
 * VampireEscapeSunGoal, and walks with ground navigation. createVampireFromVillager converts a
 * villager in place: it creates the vampire, copies the villager's position and rotation, fills in
 * the owner and coffin, and then removes the villager and adds the vampire to the level.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.content.entity.goal.VampireEscapeSunGoal
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation
import net.minecraft.world.entity.ai.navigation.PathNavigation
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.entity.npc.villager.Villager
import net.minecraft.world.level.Level
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

/**
 * A villager turned vampire by the blood of [ownerUUID], tied to the coffin at [coffinPos]. By day
 * it leaves the open sky for the shade.
 */
class VampireEntity(level: Level) : Monster(WitcheryEntityTypes.VAMPIRE.get(), level) {
    /**
     * Null until it is set by a conversion or by loading.
     */
    var ownerUUID: UUID? = null
    var coffinPos: BlockPos? = null

    override fun createNavigation(level: Level): PathNavigation = GroundPathNavigation(this, level)

    override fun registerGoals() {
        goalSelector.addGoal(1, VampireEscapeSunGoal(this, 1.0))
    }

    override fun addAdditionalSaveData(output: ValueOutput) {
        super.addAdditionalSaveData(output)
        // A null value writes no key, so loading gives null again rather than some earlier value.
        ownerUUID?.let { output.store("Owner", UUIDUtil.CODEC, it) }
        coffinPos?.let { output.store("Coffin", BlockPos.CODEC, it) }
    }

    override fun readAdditionalSaveData(input: ValueInput) {
        super.readAdditionalSaveData(input)
        ownerUUID = input.read("Owner", UUIDUtil.CODEC).orElse(null)
        coffinPos = input.read("Coffin", BlockPos.CODEC).orElse(null)
    }

    companion object {
        /**
         * Starts from the monster defaults and sets 20 health and 0.3 movement speed.
         */
        fun createAttributes(): AttributeSupplier.Builder =
            Monster.createMonsterAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)

        /** Puts a vampire of [owner]'s blood, tied to [coffinPos], where [villager] stood, in its place. */
        @JvmStatic
        fun createVampireFromVillager(level: ServerLevel, villager: Villager, owner: UUID, coffinPos: BlockPos?): VampireEntity? {
            // If create returns null, the method returns before it touches the villager, so the
            // villager is never removed without a replacement.
            val vampire = WitcheryEntityTypes.VAMPIRE.get().create(level, EntitySpawnReason.CONVERSION) ?: return null
            vampire.snapTo(villager.x, villager.y, villager.z, villager.yRot, villager.xRot)
            vampire.ownerUUID = owner
            vampire.coffinPos = coffinPos
            villager.discard()
            level.addFreshEntity(vampire)
            return vampire
        }
    }
}
