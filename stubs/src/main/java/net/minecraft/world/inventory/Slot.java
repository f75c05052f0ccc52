// Stand-in for Minecraft's Slot: one container slot shown at a screen position (x and y are writable, as NeoForge's access transformer leaves them).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;
    public int x;
    public int y;

    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.x = x;
        this.y = y;
    }

    /** The index of this slot within its container. */
    public int getContainerSlot() { return slot; }

    public ItemStack getItem() { return container.getItem(slot); }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
        container.setChanged();
    }

    /** Whether the stack may be put in; any may by default. */
    public boolean mayPlace(ItemStack stack) { return true; }

    /** The player took the stack out; nothing more by default. */
    public void onTake(net.minecraft.world.entity.player.Player player, ItemStack stack) {}

}
