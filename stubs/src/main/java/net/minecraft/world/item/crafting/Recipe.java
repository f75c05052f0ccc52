// Stand-in for Minecraft's Recipe: matched against an input and assembled into its result; decoded from data-pack JSON by the serializer its "type" names.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import io.netty.buffer.ByteBuf;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
    Codec<Recipe<?>> CODEC = BuiltInRegistries.RECIPE_SERIALIZER.byNameCodec()
        .dispatch("type", Recipe::getSerializer, serializer -> serializer.codec());
    /** A recipe on the network: its serializer's id, then its fields by that serializer's stream codec. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    StreamCodec<RegistryFriendlyByteBuf, Recipe<?>> STREAM_CODEC = StreamCodec.of((buffer, recipe) -> {
        RecipeSerializer serializer = recipe.getSerializer();
        buffer.writeIdentifier(BuiltInRegistries.RECIPE_SERIALIZER.getKey(serializer));
        serializer.streamCodec().encode(buffer, recipe);
    }, buffer -> (Recipe<?>) BuiltInRegistries.RECIPE_SERIALIZER.getValue(buffer.readIdentifier()).streamCodec().decode(buffer));

    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    default boolean showNotification() { return true; }

    default String group() { return ""; }

    RecipeSerializer<? extends Recipe<T>> getSerializer();

    RecipeType<? extends Recipe<T>> getType();

    PlacementInfo placementInfo();

    RecipeBookCategory recipeBookCategory();

    /** What recipe viewers and the recipe book show for it; none unless the recipe says. */
    default List<RecipeDisplay> display() { return List.of(); }

    /** The fields every recipe file may carry: whether unlocking it shows a toast (default true). */
    record CommonInfo(boolean showNotification) {
        public static final MapCodec<CommonInfo> MAP_CODEC =
            Codec.BOOL.optionalFieldOf("show_notification", true).xmap(CommonInfo::new, CommonInfo::showNotification);
        public static final StreamCodec<ByteBuf, CommonInfo> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(CommonInfo::new, CommonInfo::showNotification);
    }
}
