package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.recipe.LeonardsUrnCraftingRecipe
import dev.evveto.witchery.content.recipe.PendantCraftingRecipe
import dev.evveto.witchery.content.recipe.PotionDataComponentTransferRecipe
import dev.evveto.witchery.content.recipe.TaglockBindingRecipe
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
import net.minecraft.world.item.crafting.RecipeSerializer
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * The codecs of the mod's recipes, by the id a recipe file gives as its "type" (the machine
 * recipes' ids are those of their WitcheryRecipeTypes).
 */
object WitcheryRecipeSerializers {
    val RECIPE_SERIALIZERS: DeferredRegister<RecipeSerializer<*>> =
        DeferredRegister.create(Registries.RECIPE_SERIALIZER, Witchery.MODID)

    val CAULDRON_RECIPE_SERIALIZER = serializer("cauldron_crafting") { CauldronCraftingRecipe.SERIALIZER }
    val CAULDRON_BREWING_RECIPE_SERIALIZER = serializer("cauldron_brewing") { CauldronBrewingRecipe.SERIALIZER }
    val CAULDRON_INFUSION_RECIPE_SERIALIZER = serializer("cauldron_infusion") { CauldronInfusionRecipe.SERIALIZER }
    val BRAZIER_PASSIVE_RECIPE_SERIALIZER = serializer("brazier_passive") { BrazierPassiveRecipe.SERIALIZER }
    val SPINNING_WHEEL_RECIPE_SERIALIZER = serializer("spinning") { SpinningWheelRecipe.SERIALIZER }
    val DISTILLERY_RECIPE_SERIALIZER = serializer("distilling") { DistilleryCraftingRecipe.SERIALIZER }
    val OVEN_RECIPE_SERIALIZER = serializer("oven_cooking") { OvenCookingRecipe.SERIALIZER }
    val RITUAL_RECIPE_SERIALIZER = serializer("ritual") { RitualRecipe.SERIALIZER }

    /** The crafting-grid recipe that fills a biting belt from a potion. */
    val POTION_RECIPE_SERIALIZER = serializer("potion_data_component_transfer") { PotionDataComponentTransferRecipe.SERIALIZER }
    /** The crafting-grid recipes of Leonard's urn and of the pendants. */
    val LEONARDS_URN_RECIPE_SERIALIZER = serializer("leonards_urn_crafting") { LeonardsUrnCraftingRecipe.SERIALIZER }
    val PENDANT_RECIPE_SERIALIZER = serializer("pendant_crafting") { PendantCraftingRecipe.SERIALIZER }

    /** The crafting-grid recipe that binds a poppet to the entity of a taglock. */
    val TAGLOCK_BINDING = serializer("taglock_binding") { TaglockBindingRecipe.SERIALIZER }

    private fun <T : Recipe<*>> serializer(name: String, serializer: () -> RecipeSerializer<T>): DeferredHolder<RecipeSerializer<*>, RecipeSerializer<T>> =
        RECIPE_SERIALIZERS.register(name, serializer)
}
