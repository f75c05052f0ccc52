// Stand-in for Neo Vitae's blood orb: an item holding up to its capacity of Essentia Vitae.
package com.breakinblocks.neovitae.common.item;

import net.minecraft.world.item.Item;

public class BloodOrbItem extends Item {
    private final int capacity;

    public BloodOrbItem(Properties properties, int capacity) {
        super(properties.stacksTo(1));
        this.capacity = capacity;
    }

    public int getCapacity() { return capacity; }
}
