// Stand-in for Minecraft's SignText: the four lines of text on one side of a sign, saved as its "messages" (colour, glow and filtering are not modelled).
package net.minecraft.world.level.block.entity;

import com.mojang.serialization.Codec;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;

public final class SignText {
    public static final Codec<SignText> DIRECT_CODEC = ComponentSerialization.CODEC.listOf().fieldOf("messages").codec()
        .xmap(messages -> new SignText(messages.toArray(new Component[0])), text -> List.of(text.messages));

    private final Component[] messages;

    public SignText() { this(new Component[] {Component.literal(""), Component.literal(""), Component.literal(""), Component.literal("")}); }

    private SignText(Component[] messages) { this.messages = messages; }

    public Component getMessage(int line, boolean filtered) { return messages[line]; }

    /** A copy with the line changed. */
    public SignText setMessage(int line, Component message) {
        Component[] changed = messages.clone();
        changed[line] = message;
        return new SignText(changed);
    }
}
