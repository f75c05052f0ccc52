// Stand-in for Modonomicon's BookTextHolder: a book text, either a chat component or a translation key; travels as a flag and the one or the other.
package com.klikli_dev.modonomicon.book;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import io.netty.buffer.ByteBuf;
import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

public class BookTextHolder {
    public static final BookTextHolder EMPTY = new BookTextHolder("");
    private static final StreamCodec<ByteBuf, Component> COMPONENT_STREAM_CODEC = ByteBufCodecs.fromCodec(ComponentSerialization.CODEC);
    /** In JSON a chat component or a plain string (the key). */
    public static final Codec<BookTextHolder> CODEC = Codec.either(ComponentSerialization.CODEC, Codec.STRING).xmap(
        e -> e.map(BookTextHolder::new, BookTextHolder::new),
        h -> h.hasComponent() ? Either.left(h.getComponent()) : Either.right(h.getKey()));
    public static final StreamCodec<RegistryFriendlyByteBuf, BookTextHolder> STREAM_CODEC = StreamCodec.of((b, h) -> h.toNetwork(b), BookTextHolder::fromNetwork);
    private final Component component;
    private final String key;

    public BookTextHolder(Component component) {
        this.component = component;
        this.key = null;
    }

    public BookTextHolder(String key) {
        this.component = null;
        this.key = key;
    }

    public boolean hasComponent() { return component != null; }

    public Component getComponent() { return component; }

    public String getKey() { return key; }

    /** The text: the component's, or the key (no language is loaded here). */
    public String getString() { return component != null ? component.getString() : key; }

    public boolean isEmpty() { return getString().isEmpty(); }

    public void toNetwork(RegistryFriendlyByteBuf buffer) {
        buffer.writeBoolean(hasComponent());
        if (hasComponent()) COMPONENT_STREAM_CODEC.encode(buffer, component);
        else ByteBufCodecs.STRING_UTF8.encode(buffer, key);
    }

    public static BookTextHolder fromNetwork(RegistryFriendlyByteBuf buffer) {
        return buffer.readBoolean() ? new BookTextHolder(COMPONENT_STREAM_CODEC.decode(buffer)) : new BookTextHolder(ByteBufCodecs.STRING_UTF8.decode(buffer));
    }
}
