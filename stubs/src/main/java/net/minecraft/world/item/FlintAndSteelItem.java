// Stand-in for Minecraft's FlintAndSteelItem: the fire starter (lighting fires is not modelled).
package net.minecraft.world.item;

public class FlintAndSteelItem extends Item {
    public FlintAndSteelItem(Properties properties) { super(properties); }
}
