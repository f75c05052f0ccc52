// Stand-in for Minecraft's player Inventory: its owner and its 36 main slots (the items in the hands are held by the entity here); menus reach the player through it.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }
}
