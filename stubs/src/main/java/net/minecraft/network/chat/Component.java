// Stand-in for Minecraft's Component: chat text (a Brigadier message); a translatable one keeps its key and arguments, a literal one its text; a styled one keeps its formats or style.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

public interface Component extends Message {
    static Component translatable(String key) { return new Translatable(key, List.of()); }

    static Component translatable(String key, Object... args) { return new Translatable(key, Arrays.asList(args)); }

    static Component literal(String text) { return new Literal(text); }

    default Component withStyle(ChatFormatting... formats) { return new Styled(this, java.util.List.of(formats)); }

    default Component setStyle(Style style) { return new WithStyle(this, style); }

    default Component withStyle(Style style) { return setStyle(style); }

    /** The text in an RGB colour (0xRRGGBB). */
    default Component withColor(int color) { return new Colored(this, color); }

    /** The text as plain string (a translatable component shows its key, as with no language loaded). */
    String getString();

    record Translatable(String key, List<Object> args) implements Component {
        @Override
        public String getString() { return key; }
    }

    record Literal(String text) implements Component {
        @Override
        public String getString() { return text; }
    }

    record WithStyle(Component text, Style style) implements Component {
        @Override
        public String getString() { return text.getString(); }
    }

    record Colored(Component text, int color) implements Component {
        @Override
        public String getString() { return text.getString(); }
    }

    record Styled(Component text, java.util.List<ChatFormatting> formats) implements Component {
        @Override
        public String getString() { return text.getString(); }
    }
}
