/*
 * Describes Lilith as a hostile mob whose entity type comes from the registry: she carries a
 * synced defeated flag that clients can read when drawing her, and her companion supplies her
 * attribute builder.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.level.Level

/** Lilith, the first vampire; once defeated she is drawn shrunken. */
class LilithEntity(level: Level) : Monster(WitcheryEntityTypes.LILITH.get(), level) {
    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        // The super call comes first so the monster's inherited data keys are defined as well; the
        // defeated flag then starts as false.
        builder.define(IS_DEFEATED, false)
    }

    companion object {
        /** Whether she has been defeated; nothing defeats her yet, so it stays false. */
        val IS_DEFEATED: EntityDataAccessor<Boolean> = SynchedEntityData.defineId(LilithEntity::class.java, EntityDataSerializers.BOOLEAN)

        /**
         * Starts from the monster defaults with 100 health (50 hearts), 8 attack damage and 0.3
         * movement speed.
         */
        fun createAttributes(): AttributeSupplier.Builder = createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 100.0)
            .add(Attributes.ATTACK_DAMAGE, 8.0)
            .add(Attributes.MOVEMENT_SPEED, 0.3)
    }
}
