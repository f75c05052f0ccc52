package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.PathfinderMob
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

/** A parasitic louse, a tiny crawling mob. */
class ParasiticLouseEntity(type: EntityType<out ParasiticLouseEntity>, level: Level) : PathfinderMob(type, level) {
    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createMobAttributes().add(Attributes.MAX_HEALTH, 2.0)
    }
}
