package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.projectile.arrow.AbstractArrow
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level

/** A supernatural arrow in flight; it flies and hits as an arrow does. */
class SupernaturalArrowEntity(type: EntityType<out SupernaturalArrowEntity>, level: Level) : AbstractArrow(type, level) {
    override fun getDefaultPickupItem(): ItemStack = ItemStack(WitcheryItems.SUPERNATURAL_ARROW.get())
}
