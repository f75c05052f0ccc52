// Stand-in for NeoForge's FinalizeSpawnEvent: posted on the game bus before a spawning mob's finalizeSpawn runs.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.Event;

public class FinalizeSpawnEvent extends Event {
    private final Mob entity;

    public FinalizeSpawnEvent(Mob entity) { this.entity = entity; }

}
