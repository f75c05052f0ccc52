// Stand-in for Minecraft's Property: a named block-state property and the values it may take, first one first, each with its saved name.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) { this.name = name; }

    public abstract List<T> getPossibleValues();

    public String getName() { return name; }

    /** The value's name in a saved state. */
    public abstract String getName(T value);

    /** The value with that saved name, if any. */
    public Optional<T> getValue(String valueName) { return getPossibleValues().stream().filter(v -> getName(v).equals(valueName)).findFirst(); }

    @Override
    public String toString() { return name; }
}
