// Stand-in for JEI's IRecipeType: a kind of recipe JEI shows, by id, with the class of its recipes.
package mezz.jei.api.recipe.types;

import net.minecraft.resources.Identifier;

public interface IRecipeType<T> {
    Identifier getUid();

    Class<? extends T> getRecipeClass();

    static <T> IRecipeType<T> create(Identifier uid, Class<? extends T> recipeClass) {
        record Type<T>(Identifier getUid, Class<? extends T> getRecipeClass) implements IRecipeType<T> {}
        return new Type<>(uid, recipeClass);
    }
}
