package dev.evveto.witchery.content.entity

import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

/**
 * The ghost of a pig. Its [REVEALED] flag tells whether it shows plainly or is barely seen;
 * nothing reveals it yet, so it starts and stays hidden.
 */
class SpectralPigEntity(type: EntityType<out SpectralPigEntity>, level: Level) : AbstractSpectralEntity(type, level) {

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        super.defineSynchedData(builder)
        builder.define(REVEALED, false)
    }

    companion object {
        val REVEALED: EntityDataAccessor<Boolean> =
            SynchedEntityData.defineId(SpectralPigEntity::class.java, EntityDataSerializers.BOOLEAN)

        fun createAttributes(): AttributeSupplier.Builder = createMobAttributes().add(Attributes.MAX_HEALTH, 10.0)
    }
}
