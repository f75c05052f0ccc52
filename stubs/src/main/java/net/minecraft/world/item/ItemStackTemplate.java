// Stand-in for Minecraft's ItemStackTemplate: an immutable item-and-count description of a stack.
package net.minecraft.world.item;

public record ItemStackTemplate(Item item, int count) {

    public static ItemStackTemplate fromNonEmptyStack(ItemStack stack) {
        if (stack.isEmpty()) throw new IllegalArgumentException("Empty stack has no template");
        return new ItemStackTemplate(stack.getItem(), stack.getCount());
    }
}
