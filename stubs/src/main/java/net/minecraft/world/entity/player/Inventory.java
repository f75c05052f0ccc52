// Stand-in for Minecraft's player Inventory: only its owner is modelled (menus reach the player through it).
package net.minecraft.world.entity.player;

public class Inventory {
    public final Player player;

    public Inventory(Player player) { this.player = player; }
}
