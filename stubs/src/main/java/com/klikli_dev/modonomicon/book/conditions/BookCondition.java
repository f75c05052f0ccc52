// Stand-in for Modonomicon's BookCondition: when a book element is unlocked; read from JSON by its "type" and sent as its type id (only the none condition is modelled).
package com.klikli_dev.modonomicon.book.conditions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public abstract class BookCondition {
    public static final Codec<BookCondition> CODEC = Identifier.CODEC.dispatch("type", BookCondition::type, BookCondition::codec);
    public static final StreamCodec<RegistryFriendlyByteBuf, BookCondition> STREAM_CODEC = StreamCodec.of(
        (buffer, condition) -> buffer.writeIdentifier(condition.type()),
        buffer -> create(buffer.readIdentifier()));

    public abstract Identifier type();

    private static MapCodec<? extends BookCondition> codec(Identifier type) { return MapCodec.unit(create(type)); }

    private static BookCondition create(Identifier type) {
        if (type.equals(BookNoneCondition.TYPE)) return new BookNoneCondition();
        throw new IllegalArgumentException("Unknown book condition " + type);
    }
}
