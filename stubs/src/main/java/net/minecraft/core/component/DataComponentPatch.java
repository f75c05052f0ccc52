// Stand-in for Minecraft's DataComponentPatch: component values set on top of an item's defaults (removals are not modelled).
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;

public final class DataComponentPatch {
    private final Map<DataComponentType<?>, Object> values;

    private DataComponentPatch(Map<DataComponentType<?>, Object> values) { this.values = values; }

    public Map<DataComponentType<?>, Object> values() { return values; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentPatch build() { return new DataComponentPatch(Map.copyOf(values)); }
    }
}
