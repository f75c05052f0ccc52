package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.recipe.MultipleItemRecipeInput
import dev.evveto.witchery.content.recipe.brazier.BrazierPassiveRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronBrewingRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronCraftingRecipe
import dev.evveto.witchery.content.recipe.cauldron.CauldronInfusionRecipe
import dev.evveto.witchery.content.recipe.distillery.DistilleryCraftingRecipe
import dev.evveto.witchery.content.recipe.oven.OvenCookingRecipe
import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import dev.evveto.witchery.content.recipe.spinning_wheel.SpinningWheelRecipe
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.crafting.Recipe
import net.minecraft.world.item.crafting.RecipeType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The kinds of recipe the mod's machines look up. Each id is also the folder its recipe files sit
 * in (data/<ns>/recipe/<id>/...) and the "type" of those files.
 */
object WitcheryRecipeTypes {
    val RECIPE_TYPES: DeferredRegister<RecipeType<*>> = DeferredRegister.create(Registries.RECIPE_TYPE, Witchery.MODID)

    val CAULDRON_RECIPE_TYPE = type<CauldronCraftingRecipe>("cauldron_crafting")
    val CAULDRON_BREWING_RECIPE_TYPE = type<CauldronBrewingRecipe>("cauldron_brewing")
    val CAULDRON_INFUSION_RECIPE_TYPE = type<CauldronInfusionRecipe>("cauldron_infusion")
    val BRAZIER_PASSIVE_RECIPE_TYPE = type<BrazierPassiveRecipe>("brazier_passive")
    /** Brazier summonings; no recipe class of them is written yet, so none is loaded of this type. */
    val BRAZIER_SUMMONING_RECIPE_TYPE = type<Recipe<MultipleItemRecipeInput>>("brazier_summoning")
    val SPINNING_WHEEL_RECIPE_TYPE = type<SpinningWheelRecipe>("spinning")
    val DISTILLERY_RECIPE_TYPE = type<DistilleryCraftingRecipe>("distilling")
    val OVEN_RECIPE_TYPE = type<OvenCookingRecipe>("oven_cooking")
    val RITUAL_RECIPE_TYPE = type<RitualRecipe>("ritual")

    private fun <T : Recipe<*>> type(name: String): DeferredHolder<RecipeType<*>, RecipeType<T>> =
        RECIPE_TYPES.register(name) { -> RecipeType.simple<T>(Witchery.id(name)) }
}
