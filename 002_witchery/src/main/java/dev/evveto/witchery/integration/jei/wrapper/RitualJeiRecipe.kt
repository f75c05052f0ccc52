package dev.evveto.witchery.integration.jei.wrapper

import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import net.minecraft.resources.ResourceLocation

/**
 * Pairs a ritual recipe with its id; equality uses both.
 */
data class RitualJeiRecipe(val id: ResourceLocation, val recipe: RitualRecipe)
