// Stand-in for Minecraft's HolderLookup: Provider is the set of registries data providers look entries up in (a server's RegistryAccess).
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
