// Stand-in for JEI's IRecipeManager: the recipes JEI shows, by type; recipes may be added while the game runs.
package mezz.jei.api.runtime;

import java.util.List;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.recipe.types.IRecipeType;

public interface IRecipeManager {
    <T> void addRecipes(IRecipeType<T> type, List<T> recipes);

    <T> List<T> getRecipes(IRecipeType<T> type);

    <T> IRecipeCategory<T> getRecipeCategory(IRecipeType<T> type);
}
