// Stand-in for Minecraft's player Inventory: its owner and its 36 main slots (the items in the hands are held by the entity here); menus reach the player through it.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    /** The 36 main slots (the hands and armour are not among them). */
    public java.util.List<ItemStack> getNonEquipmentItems() { return getItems(); }

    /** Slot 40 is the offhand, as in Minecraft; the others are the main slots. */
    @Override
    public ItemStack getItem(int slot) { return slot == 40 ? player.getOffhandItem() : super.getItem(slot); }

    /** Puts stack into the inventory, stacking where it can; false if some of it found no room. */
    public boolean add(ItemStack stack) { return addItem(stack).isEmpty(); }
}
