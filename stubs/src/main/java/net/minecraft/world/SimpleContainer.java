// Stand-in for Minecraft's SimpleContainer: a fixed number of slots that items are added to, merging stacks first.
package net.minecraft.world;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.EMPTY);
    }

    /** The slots themselves, in order (a fixed-size list: setting an entry sets the slot). */
    public java.util.List<ItemStack> getItems() { return Arrays.asList(items); }

    @Override public int getContainerSize() { return items.length; }

    @Override public boolean isEmpty() { return Arrays.stream(items).allMatch(ItemStack::isEmpty); }

    @Override public ItemStack getItem(int slot) { return items[slot]; }

    @Override public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    /** True when some slot is empty or holds the same item with room left. */
    public boolean canAddItem(ItemStack stack) {
        for (ItemStack held : items) {
            if (held.isEmpty() || ItemStack.isSameItemSameComponents(held, stack) && held.getCount() < held.getMaxStackSize()) return true;
        }
        return false;
    }

    /** Tops up matching stacks, then fills empty slots; returns what did not fit. */
    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack held : items) {
            if (rest.isEmpty()) break;
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, rest)) {
                int moved = Math.min(rest.getCount(), held.getMaxStackSize() - held.getCount());
                if (moved > 0) {
                    held.grow(moved);
                    rest.shrink(moved);
                }
            }
        }
        for (int i = 0; i < items.length && !rest.isEmpty(); i++) {
            if (items[i].isEmpty()) {
                items[i] = rest.split(Math.min(rest.getCount(), rest.getMaxStackSize()));
            }
        }
        setChanged();
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
