// Stand-in for Minecraft's RecipeMap: the recipes a client was sent, looked up by their type.
package net.minecraft.world.item.crafting;

import java.util.Collection;
import java.util.List;

public final class RecipeMap {
    private final List<RecipeHolder<?>> recipes;

    private RecipeMap(List<RecipeHolder<?>> recipes) { this.recipes = recipes; }

    public static RecipeMap create(Iterable<RecipeHolder<?>> recipes) {
        List<RecipeHolder<?>> list = new java.util.ArrayList<>();
        recipes.forEach(list::add);
        return new RecipeMap(List.copyOf(list));
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Collection<RecipeHolder<T>> byType(RecipeType<T> type) {
        return recipes.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }
}
