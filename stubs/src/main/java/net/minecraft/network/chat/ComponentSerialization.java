// Stand-in for Minecraft's ComponentSerialization: the JSON codec of chat text ({"text": ...} for literal, {"translate": ...} for translatable).
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;

public class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.either(Codec.STRING.fieldOf("text").codec(), Codec.STRING.fieldOf("translate").codec()).xmap(
        e -> e.map(Component::literal, Component::translatable),
        c -> c instanceof Component.Translatable t ? Either.right(t.key()) : Either.left(c.getString()));
}
