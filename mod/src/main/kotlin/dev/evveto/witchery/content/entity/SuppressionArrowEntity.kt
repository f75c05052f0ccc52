package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.arrow.AbstractArrow
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/** A suppression arrow in flight; it flies and hits as an arrow does. */
class SuppressionArrowEntity(type: EntityType<out SuppressionArrowEntity>, level: Level) : AbstractArrow(type, level) {
    override fun getDefaultPickupItem(): ItemStack = ItemStack(WitcheryItems.SUPPRESSION_ARROW.get())
}
