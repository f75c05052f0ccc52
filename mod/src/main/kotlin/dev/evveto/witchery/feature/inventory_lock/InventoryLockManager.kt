package dev.evveto.witchery.feature.inventory_lock

import net.minecraft.world.entity.player.Player

/**
 * Answers for mixin.inventory_lock.AbstractContainerMenuMixin whether a player's inventory slot
 * is locked, from the player's InventoryLockPlayerAttachment.
 */
object InventoryLockManager {
    fun isSlotLocked(player: Player, slot: Int): Boolean = slot in InventoryLockPlayerAttachment.getData(player).lockedSlots
}
