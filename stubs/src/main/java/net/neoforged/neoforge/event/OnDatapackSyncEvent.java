// Stand-in for NeoForge's OnDatapackSyncEvent: posted as a player joins, before its data is synced; mods name the recipe types
// whose recipes the server then sends to the client.
package net.neoforged.neoforge.event;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.bus.api.Event;

public class OnDatapackSyncEvent extends Event {
    private final Set<RecipeType<?>> recipeTypes = new HashSet<>();

    public void sendRecipes(RecipeType<?>... types) { recipeTypes.addAll(List.of(types)); }

    public Set<RecipeType<?>> getRecipeTypes() { return recipeTypes; }
}
