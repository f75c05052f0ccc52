// Stand-in for Minecraft's DataComponentGetter: something components can be read from (an item stack).
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);
}
