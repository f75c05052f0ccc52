// Stand-in for JEI's RecipeTypes: JEI's own recipe types (the crafting table's).
package mezz.jei.api.constants;

import mezz.jei.api.recipe.types.IRecipeType;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;

public final class RecipeTypes {
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final IRecipeType<RecipeHolder<CraftingRecipe>> CRAFTING = IRecipeType.create(Identifier.withDefaultNamespace("crafting"), (Class) RecipeHolder.class);

    private RecipeTypes() {}
}
