// Stand-in for NeoForge's LevelEvent: an event about a level; Unload is posted on the game bus as a level goes away (no stand-in level unloads yet).
package net.neoforged.neoforge.event.level;

import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public abstract class LevelEvent extends Event {
    private final Level level;

    protected LevelEvent(Level level) { this.level = level; }

    public Level getLevel() { return level; }

    public static class Unload extends LevelEvent {
        public Unload(Level level) { super(level); }
    }
}
