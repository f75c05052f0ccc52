// Stand-in for Minecraft's BootstrapContext: what a registry bootstrap registers its entries into.
package net.minecraft.data.worldgen;

import net.minecraft.resources.ResourceKey;

public interface BootstrapContext<T> {
    void register(ResourceKey<T> key, T value);
}
