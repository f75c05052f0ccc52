// Stand-in for Minecraft's ShapelessCraftingRecipeDisplay: a crafting recipe shown as its ingredients in any order, its result and station.
package net.minecraft.world.item.crafting.display;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public record ShapelessCraftingRecipeDisplay(List<SlotDisplay> ingredients, SlotDisplay result, SlotDisplay craftingStation) implements RecipeDisplay {
    public static final MapCodec<ShapelessCraftingRecipeDisplay> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
        SlotDisplay.CODEC.listOf().fieldOf("ingredients").forGetter(ShapelessCraftingRecipeDisplay::ingredients),
        SlotDisplay.CODEC.fieldOf("result").forGetter(ShapelessCraftingRecipeDisplay::result),
        SlotDisplay.CODEC.fieldOf("crafting_station").forGetter(ShapelessCraftingRecipeDisplay::craftingStation)
    ).apply(i, ShapelessCraftingRecipeDisplay::new));
    /**
     * Registered when this class loads and streamed through the map codec, unlike the game, which
     * registers it at bootstrap with its own stream codec.
     */
    public static final Type<ShapelessCraftingRecipeDisplay> TYPE = Registry.register(BuiltInRegistries.RECIPE_DISPLAY,
        Identifier.withDefaultNamespace("crafting_shapeless"), new Type<>(MAP_CODEC, ByteBufCodecs.fromCodecWithRegistries(MAP_CODEC.codec())));

    @Override
    public Type<ShapelessCraftingRecipeDisplay> type() { return TYPE; }
}
