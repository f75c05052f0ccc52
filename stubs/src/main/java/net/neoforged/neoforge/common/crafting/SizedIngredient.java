// Stand-in for NeoForge's SizedIngredient: an ingredient with the count of items it asks for.
package net.neoforged.neoforge.common.crafting;

import net.minecraft.world.item.crafting.Ingredient;

public record SizedIngredient(Ingredient ingredient, int count) {}
