// Stand-in for Minecraft's PotionItem: a drinkable potion, whose effects are in its potion_contents component.
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) { super(properties); }
}
