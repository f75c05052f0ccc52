// Stand-in for Minecraft's ItemDisplayContext: where an item is shown (a mob's hands, a block that holds it up).
package net.minecraft.world.item;

public enum ItemDisplayContext {
    THIRD_PERSON_LEFT_HAND,
    THIRD_PERSON_RIGHT_HAND,
    FIXED
}
