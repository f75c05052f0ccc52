/*
 * Describes a poltergeist as a gravity-free spectral mob built on the shared ghost base; its
 * attribute builder adds 20 health to the plain mob defaults.
 */
package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.ai.attributes.AttributeSupplier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.level.Level

/** A poltergeist, one of the mod's ghosts. */
class PoltergeistEntity(type: EntityType<out PoltergeistEntity>, level: Level) : AbstractSpectralEntity(type, level) {
    companion object {
        fun createAttributes(): AttributeSupplier.Builder = createMobAttributes().add(Attributes.MAX_HEALTH, 20.0)
    }
}
