// Stand-in for Modonomicon's BookCondition: when a book element is unlocked; read from JSON by its "type" (the condition types Modonomicon has, by id) and sent to clients as that JSON.
package com.klikli_dev.modonomicon.book.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public abstract class BookCondition {
    public static final Codec<BookCondition> CODEC = Identifier.CODEC.dispatch("type", BookCondition::type, BookCondition::codec);
    public static final StreamCodec<RegistryFriendlyByteBuf, BookCondition> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

    public abstract Identifier type();

    private static MapCodec<? extends BookCondition> codec(Identifier type) {
        MapCodec<? extends BookCondition> codec = Map.of(BookNoneCondition.TYPE, MapCodec.unit(new BookNoneCondition()),
            BookAdvancementCondition.TYPE, BookAdvancementCondition.CODEC, BookAndCondition.TYPE, BookAndCondition.CODEC,
            BookResearchNodeUnlockedCondition.TYPE, BookResearchNodeUnlockedCondition.CODEC).get(type);
        if (codec == null) throw new IllegalArgumentException("Unknown book condition " + type);
        return codec;
    }

    static Identifier modonomicon(String path) { return Identifier.fromNamespaceAndPath("modonomicon", path); }
}
