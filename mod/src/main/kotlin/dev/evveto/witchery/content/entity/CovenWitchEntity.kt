/*
 * Describes a hostile coven witch whose entity type comes from the registry, so its constructor
 * takes only the level.
 */
package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.entity.monster.Monster
import net.minecraft.world.level.Level

/** A witch of a coven, drawn in Baba Yaga's likeness. */
class CovenWitchEntity(level: Level) : Monster(WitcheryEntityTypes.COVEN_WITCH.get(), level) {
    companion object {
        /**
         * Starts from the monster defaults and sets 26 health (13 hearts) and 0.25 movement speed.
         */
        fun createAttributes(): AttributeSupplier.Builder = createMonsterAttributes()
            .add(Attributes.MAX_HEALTH, 26.0)
            .add(Attributes.MOVEMENT_SPEED, 0.25)
    }
}
