/*
 * Stops any container click on a slot that the inventory lock manager reports as locked for the
 * clicking player. It does this by cancelling AbstractContainerMenu.doClick before any of its
 * logic runs.
 */
package dev.evveto.witchery.mixin.inventory_lock;

import dev.evveto.witchery.feature.inventory_lock.InventoryLockManager;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerMenu.class)
public class AbstractContainerMenuMixin {

    @Inject(method = "doClick", at = @At("HEAD"), cancellable = true)
    private void witchery$preventClickOnLockedSlot(int slotIndex, int buttonNum, ClickType containerInput, Player player, CallbackInfo ci) {
        AbstractContainerMenu self = (AbstractContainerMenu) (Object) this;
        // Negative indices, which clicks outside every slot use, and indices past the end of the
        // slot list are left to vanilla.
        if (slotIndex < 0 || slotIndex >= self.slots.size()) return;
        Slot slot = self.slots.get(slotIndex);
        // Only slots backed by a player Inventory are checked. The lock is looked up by the slot's
        // index within that inventory, not by its index in this menu.
        if (slot.container instanceof Inventory && slot.getContainerSlot() >= 0) {
            if (InventoryLockManager.INSTANCE.isSlotLocked(player, slot.getContainerSlot())) {
                // Cancelling drops the whole click, whatever its click type or button.
                ci.cancel();
            }
        }
    }
}
