package dev.evveto.witchery.integration.jei

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.integration.jei.wrapper.SymbologyJeiRecipe
import mezz.jei.api.IModPlugin
import mezz.jei.api.JeiPlugin
import mezz.jei.api.recipe.types.IRecipeType
import mezz.jei.api.registration.IRecipeCategoryRegistration
import mezz.jei.api.registration.IRecipeRegistration
import net.minecraft.resources.Identifier

/**
 * Witchery's JEI plugin: the symbology category, which shows every registered spell's grid path.
 */
@JeiPlugin
class WitcheryJeiPlugin : IModPlugin {
    override fun getPluginUid(): Identifier = Witchery.id("jei_plugin")

    override fun registerCategories(registration: IRecipeCategoryRegistration) {
        registration.addRecipeCategories(SymbologyRecipeCategory(registration.jeiHelpers))
    }

    override fun registerRecipes(registration: IRecipeRegistration) {
        registration.addRecipes(SYMBOLOGY, WitcherySymbologies.SYMBOLOGY_REGISTRY.map(::SymbologyJeiRecipe))
    }

    companion object {
        val SYMBOLOGY: IRecipeType<SymbologyJeiRecipe> = IRecipeType.create(Witchery.id("symbology"), SymbologyJeiRecipe::class.java)
    }
}
