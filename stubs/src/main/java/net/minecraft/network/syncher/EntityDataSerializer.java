// Stand-in for Minecraft's EntityDataSerializer: the kind of a synched value (its copy rule).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default T copy(T value) { return value; }
}
