// Stand-in for Minecraft's CraftingRecipe: a recipe of the crafting grid (type minecraft:crafting).
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public interface CraftingRecipe extends Recipe<CraftingInput> {
    @Override
    default RecipeType<CraftingRecipe> getType() { return RecipeType.CRAFTING; }

    @Override
    RecipeSerializer<? extends CraftingRecipe> getSerializer();

    @Override
    default RecipeBookCategory recipeBookCategory() { return RecipeBookCategories.CRAFTING_MISC; }

    /** The recipe-book fields of a crafting recipe file: its group (default none). */
    record CraftingBookInfo(String group) {
        public static final MapCodec<CraftingBookInfo> MAP_CODEC =
            Codec.STRING.optionalFieldOf("group", "").xmap(CraftingBookInfo::new, CraftingBookInfo::group);
        public static final StreamCodec<ByteBuf, CraftingBookInfo> STREAM_CODEC =
            ByteBufCodecs.STRING_UTF8.map(CraftingBookInfo::new, CraftingBookInfo::group);
    }
}
