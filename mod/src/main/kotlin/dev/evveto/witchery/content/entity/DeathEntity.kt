package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.level.Level

/** Death, a robed reaper who carries what it holds in its hands. */
class DeathEntity(type: EntityType<out DeathEntity>, level: Level) : Monster(type, level) {
    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createMonsterAttributes().add(Attributes.MAX_HEALTH, 100.0)
    }
}
