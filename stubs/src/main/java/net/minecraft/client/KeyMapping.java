// Stand-in for Minecraft's KeyMapping: a named action bound to a key; each press of that key queues a click that the mod consumes, and the mapping knows whether it is held down.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** The mappings registered for the controls (RegisterKeyMappingsEvent): the ones a key press clicks. */
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final int key;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int key, Category category) { this.key = key; }

    public static void register(KeyMapping mapping) { REGISTERED.add(mapping); }

    /** A press of key: each registered mapping bound to it queues one click. */
    public static void click(int key) {
        for (KeyMapping mapping : REGISTERED) if (mapping.key == key) mapping.clickCount++;
    }

    /** True once for each queued click. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean isDown() { return down; }

    public int getKey() { return key; }

    public void setDown(boolean down) { this.down = down; }

    /** The group a mapping is listed under in the controls. */
    public record Category(Identifier id) {
        public static final Category GAMEPLAY = new Category(Identifier.withDefaultNamespace("gameplay"));
        public static final Category MOVEMENT = new Category(Identifier.withDefaultNamespace("movement"));
    }
}
