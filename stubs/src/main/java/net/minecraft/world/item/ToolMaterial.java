// Stand-in for Minecraft's ToolMaterial: the vanilla tool tiers by mining speed.
package net.minecraft.world.item;

public record ToolMaterial(float speed) {
    public static final ToolMaterial WOOD = new ToolMaterial(2.0f);
    public static final ToolMaterial STONE = new ToolMaterial(4.0f);
    public static final ToolMaterial IRON = new ToolMaterial(6.0f);
    public static final ToolMaterial DIAMOND = new ToolMaterial(8.0f);
}
