// Stand-in for Minecraft's Component: chat text; a translatable one keeps its key.
package net.minecraft.network.chat;

public interface Component {
    static Component translatable(String key) { return new Translatable(key); }

    /** The text as plain string (a translatable component shows its key, as with no language loaded). */
    String getString();

    record Translatable(String key) implements Component {
        @Override
        public String getString() { return key; }
    }
}
