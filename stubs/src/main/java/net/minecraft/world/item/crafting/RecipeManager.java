// Stand-in for Minecraft's RecipeManager: loads every data/<ns>/recipe/**.json through the serializer its "type" names
// (a file that fails to decode is logged and skipped) and finds the first recipe of a type, in id order, that matches an input.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.FileToIdConverter;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.level.Level;

public class RecipeManager extends SimpleJsonResourceReloadListener<Recipe<?>> {
    private List<RecipeHolder<?>> recipes = List.of();

    public RecipeManager() { super(Recipe.CODEC, FileToIdConverter.json("recipe")); }

    @Override
    protected void apply(Map<Identifier, Recipe<?>> prepared, ResourceManager resourceManager, ProfilerFiller profiler) {
        recipes = new TreeMap<>(prepared).entrySet().stream()
            .<RecipeHolder<?>>map(e -> new RecipeHolder<>(ResourceKey.create(Registries.RECIPE, e.getKey()), e.getValue()))
            .toList();
    }

    /** Every loaded recipe, in id order. */
    public List<RecipeHolder<?>> getRecipes() { return recipes; }

    /** The loaded recipe of that id, if any. */
    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) {
        return recipes.stream().filter(holder -> holder.id().equals(key)).findFirst();
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) return Optional.of((RecipeHolder<T>) holder);
        }
        return Optional.empty();
    }
}
