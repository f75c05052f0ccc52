// Stand-in for Minecraft's DataComponentGetter: something components can be read from (an item stack).
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);

    /** The value of the component, or fallback when it is not set. */
    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }
}
