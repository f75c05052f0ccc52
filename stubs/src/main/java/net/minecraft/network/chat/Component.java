// Stand-in for Minecraft's Component: chat text; a translatable one keeps its key, a literal one its text; a styled one keeps its formats.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
    static Component translatable(String key) { return new Translatable(key); }

    static Component literal(String text) { return new Literal(text); }

    default Component withStyle(ChatFormatting... formats) { return new Styled(this, java.util.List.of(formats)); }

    /** The text as plain string (a translatable component shows its key, as with no language loaded). */
    String getString();

    record Translatable(String key) implements Component {
        @Override
        public String getString() { return key; }
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() { return text; }
    }

    record Styled(Component text, java.util.List<ChatFormatting> formats) implements Component {
        @Override
        public String getString() { return text.getString(); }
    }
}
