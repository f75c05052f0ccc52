/*
 * Pairs a ritual recipe with its identifier for display in JEI.
 */
package dev.evveto.witchery.integration.jei.wrapper

import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import net.minecraft.resources.Identifier

data class RitualJeiRecipe(val id: Identifier, val recipe: RitualRecipe)
