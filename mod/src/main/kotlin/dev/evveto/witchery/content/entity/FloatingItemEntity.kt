package dev.evveto.witchery.content.entity

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.level.Level

/** An item that hangs in the air where it was set instead of falling, to be picked up there. */
class FloatingItemEntity(type: EntityType<out FloatingItemEntity>, level: Level) : ItemEntity(type, level) {
    constructor(level: Level) : this(WitcheryEntityTypes.FLOATING_ITEM.get(), level)

    init {
        isNoGravity = true
    }
}
