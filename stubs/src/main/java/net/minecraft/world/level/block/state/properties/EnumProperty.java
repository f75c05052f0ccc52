// Stand-in for Minecraft's EnumProperty: a block-state property over some constants of an enum.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;

    /**
     * Accepts an empty list, unlike Minecraft's EnumProperty, which throws.
     */
    private EnumProperty(String name, List<T> values) {
        super(name);
        this.values = List.copyOf(values);
    }

    public static <T extends Enum<T>> EnumProperty<T> create(String name, List<T> values) { return new EnumProperty<>(name, values); }

    @Override
    public List<T> getPossibleValues() { return values; }

    @Override
    public String getName(T value) { return value instanceof net.minecraft.util.StringRepresentable s ? s.getSerializedName() : value.name().toLowerCase(java.util.Locale.ROOT); }
}
