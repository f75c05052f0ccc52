// Stand-in for Minecraft's Property: a named block-state property and the values it may take, first one first.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }

    public abstract List<T> getPossibleValues();

    @Override
    public String toString() { return name; }
}
