package dev.evveto.witchery.content.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.arrow.AbstractArrow
import net.minecraft.world.level.Level

/** A supernatural arrow in flight; it flies and hits as an arrow does. */
class SupernaturalArrowEntity(type: EntityType<out SupernaturalArrowEntity>, level: Level) : AbstractArrow(type, level)
