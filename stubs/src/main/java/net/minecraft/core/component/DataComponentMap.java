// Stand-in for Minecraft's DataComponentMap: components by type, built through its Builder.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/**
 * A null component value makes build throw; Minecraft's builder removes the component instead.
 */
public record DataComponentMap(Map<DataComponentType<?>, Object> values) {
    public static Builder builder() { return new Builder(); }

    public static final class Builder {
        private final Map<DataComponentType<?>, Object> values = new HashMap<>();

        public <T> Builder set(DataComponentType<T> type, T value) {
            values.put(type, value);
            return this;
        }

        public DataComponentMap build() { return new DataComponentMap(Map.copyOf(values)); }
    }
}
