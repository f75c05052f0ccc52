// Stand-in for JEI's IModPlugin: a mod's plugin; JEI asks it for its categories and recipes, then hands it the runtime.
package mezz.jei.api;

import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.resources.Identifier;

public interface IModPlugin {
    Identifier getPluginUid();

    default void registerCategories(IRecipeCategoryRegistration registration) {}

    default void registerRecipes(IRecipeRegistration registration) {}

    default void onRuntimeAvailable(IJeiRuntime runtime) {}

    default void onRuntimeUnavailable() {}
}
