// Stand-in for NeoForge's BlockCapability: a named kind of service a block position can offer (Level.getCapability looks it up).
package net.neoforged.neoforge.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;

public record BlockCapability<T, C>(Identifier name, Class<T> typeClass) {
    /** A capability asked for with the side it is reached from. */
    public static <T> BlockCapability<T, Direction> createSided(Identifier name, Class<T> typeClass) { return new BlockCapability<>(name, typeClass); }
}
