// Stand-in for Modonomicon's BookProcessingRecipePage: a recipe page of a machine's recipe type; its codecs read title1, recipe_id_1, text, anchor and condition.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.BookTextHolder;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;

public abstract class BookProcessingRecipePage<T extends Recipe<?>> extends BookRecipePage<T> {
    public BookProcessingRecipePage(JsonDataHolder data) { super(data); }

    public BookProcessingRecipePage(NetworkDataHolder data) { super(data); }

    /**
     * Unlike Modonomicon's recipe pages, which can show a second recipe (recipe_id_2 with title2),
     * this stub's codec has no field for one, so such keys in book JSON are ignored here.
     */
    public static <P extends BookRecipePage<?>> MapCodec<P> codec(Function<JsonDataHolder, P> factory) {
        return RecordCodecBuilder.<JsonDataHolder>mapCodec(i -> i.group(
            BookTextHolder.CODEC.optionalFieldOf("title1", BookTextHolder.EMPTY).forGetter(JsonDataHolder::title1),
            Identifier.CODEC.fieldOf("recipe_id_1").forGetter(JsonDataHolder::recipeId1),
            BookTextHolder.CODEC.optionalFieldOf("text", BookTextHolder.EMPTY).forGetter(JsonDataHolder::text),
            Codec.STRING.optionalFieldOf("anchor", "").forGetter(JsonDataHolder::anchor),
            BookCondition.CODEC.optionalFieldOf("condition", new BookNoneCondition()).forGetter(JsonDataHolder::condition)
        ).apply(i, JsonDataHolder::new)).xmap(factory, p -> new JsonDataHolder(p.title1, p.recipeId1, p.text, p.anchor, p.condition));
    }

    /**
     * The network form matches the JSON codec's fields and order, so the second recipe that
     * Modonomicon's pages can carry is not sent either.
     */
    public static <P extends BookRecipePage<?>> StreamCodec<RegistryFriendlyByteBuf, P> streamCodec(Function<NetworkDataHolder, P> factory) {
        return StreamCodec.composite(
            BookTextHolder.STREAM_CODEC, NetworkDataHolder::title1,
            Identifier.STREAM_CODEC, NetworkDataHolder::recipeId1,
            BookTextHolder.STREAM_CODEC, NetworkDataHolder::text,
            ByteBufCodecs.STRING_UTF8, NetworkDataHolder::anchor,
            BookCondition.STREAM_CODEC, NetworkDataHolder::condition,
            NetworkDataHolder::new).map(factory, p -> new NetworkDataHolder(p.title1, p.recipeId1, p.text, p.anchor, p.condition));
    }
}
