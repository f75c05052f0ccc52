/*
 * Asks the datapack sync event to send recipes of nine Witchery recipe types plus vanilla crafting
 * to clients. This is what fills the client recipe map that the JEI cache later reads. A type
 * missing from this list yields an empty list in the client cache.
 */
package dev.evveto.witchery.integration.jei.client

import dev.evveto.witchery.core.registry.WitcheryRecipeTypes
import net.minecraft.world.item.crafting.RecipeType
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.event.OnDatapackSyncEvent

/**
 * No dist is given here, unlike the client handler, because the sync event fires wherever the
 * server runs.
 */
@EventBusSubscriber(modid = "witchery")
object WitcheryRecipeSyncHandler {

    @SubscribeEvent
    fun onDatapackSync(event: OnDatapackSyncEvent) {
        // Every type the runtime holder adds to JEI must be listed here; crafting is needed for
        // the special crafting filter.
        event.sendRecipes(
            WitcheryRecipeTypes.CAULDRON_BREWING_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.CAULDRON_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.CAULDRON_INFUSION_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.DISTILLERY_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.OVEN_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.SPINNING_WHEEL_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.BRAZIER_SUMMONING_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.BRAZIER_PASSIVE_RECIPE_TYPE.get(),
            WitcheryRecipeTypes.RITUAL_RECIPE_TYPE.get(),
            RecipeType.CRAFTING
        )
    }
}
