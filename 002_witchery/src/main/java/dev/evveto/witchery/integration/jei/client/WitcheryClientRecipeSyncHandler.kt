/*
 * Runs on the client only. It stores each recipe map the client receives and then asks the JEI
 * runtime holder to add recipes again. Logging out drops the cached map.
 */
package dev.evveto.witchery.integration.jei.client

import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent
import net.neoforged.neoforge.client.event.RecipesReceivedEvent

@EventBusSubscriber(modid = "witchery", value = [Dist.CLIENT])
object WitcheryClientRecipeSyncHandler {

    @SubscribeEvent
    fun onRecipesReceived(event: RecipesReceivedEvent) {
        WitcheryClientRecipeCache.setRecipeMap(event.recipeMap)
        // Runs after the map is stored so the refresh reads the new recipes, not the old ones or
        // none.
        WitcheryJeiRuntimeHolder.refreshRecipes()
    }

    @SubscribeEvent
    fun onLogOut(event: ClientPlayerNetworkEvent.LoggingOut) {
        WitcheryClientRecipeCache.clear()
    }
}
