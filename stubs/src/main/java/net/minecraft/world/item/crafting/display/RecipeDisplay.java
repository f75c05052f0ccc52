// Stand-in for Minecraft's RecipeDisplay: how a recipe viewer shows a recipe; each kind has a registered Type with its codecs,
// and a display travels as its type's id followed by the type's stream codec.
package net.minecraft.world.item.crafting.display;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public interface RecipeDisplay {
    @SuppressWarnings("unchecked")
    StreamCodec<RegistryFriendlyByteBuf, RecipeDisplay> STREAM_CODEC = StreamCodec.of((buffer, display) -> {
        buffer.writeIdentifier(BuiltInRegistries.RECIPE_DISPLAY.getKey(display.type()));
        ((Type<RecipeDisplay>) display.type()).streamCodec().encode(buffer, display);
    }, buffer -> {
        Identifier id = buffer.readIdentifier();
        Type<?> type = BuiltInRegistries.RECIPE_DISPLAY.getOptional(id).orElseThrow(() -> new IllegalStateException("Unknown recipe display type " + id));
        return type.streamCodec().decode(buffer);
    });

    Type<? extends RecipeDisplay> type();

    SlotDisplay result();

    SlotDisplay craftingStation();

    record Type<T extends RecipeDisplay>(MapCodec<T> codec, StreamCodec<RegistryFriendlyByteBuf, T> streamCodec) {}
}
