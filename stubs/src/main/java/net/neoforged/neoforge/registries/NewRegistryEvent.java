// Stand-in for NeoForge's NewRegistryEvent: posted on the mod bus before the registry events, so mods add their own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class NewRegistryEvent extends Event implements IModBusEvent {
    public <T> void register(Registry<T> registry) {
        if (BuiltInRegistries.REGISTRY.putIfAbsent(registry.key(), registry) != null) {
            throw new IllegalStateException("Registry " + registry.key().identifier() + " is already registered");
        }
    }
}
