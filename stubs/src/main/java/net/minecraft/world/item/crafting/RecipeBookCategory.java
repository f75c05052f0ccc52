// Stand-in for Minecraft's RecipeBookCategory: a tab of the recipe book (plain: the stand-in draws no recipe book).
package net.minecraft.world.item.crafting;

public final class RecipeBookCategory {
}
