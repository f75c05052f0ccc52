// Stand-in for Minecraft's RegistryAccess: a server's (or a data run's) registries by key, the built-in ones and its own damage types (filled by DamageTypes.bootstrap) and biomes (the ones Biomes names), as vanilla's data pack would.
package net.minecraft.core;

import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageTypes;

public final class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<? extends Registry<?>>, Registry<?>> own;

    private RegistryAccess(Map<ResourceKey<? extends Registry<?>>, Registry<?>> own) { this.own = own; }

    /** A new server's registries: its damage types, biomes and structures (none until a data pack adds them), then the built-in registries. */
    public static RegistryAccess forServer() {
        MappedRegistry<net.minecraft.world.damagesource.DamageType> damageTypes = new MappedRegistry<>(Registries.DAMAGE_TYPE, null);
        DamageTypes.bootstrap(damageTypes);
        MappedRegistry<net.minecraft.world.level.biome.Biome> biomes = new MappedRegistry<>(Registries.BIOME, null);
        biomes.register(net.minecraft.world.level.biome.Biomes.PLAINS.identifier(), new net.minecraft.world.level.biome.Biome());
        return new RegistryAccess(Map.of(Registries.DAMAGE_TYPE, damageTypes, Registries.BIOME, biomes, Registries.STRUCTURE, new MappedRegistry<>(Registries.STRUCTURE, null)));
    }

    @SuppressWarnings("unchecked")
    public <E> Registry<E> lookupOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<?> registry = own.containsKey(key) ? own.get(key) : BuiltInRegistries.REGISTRY.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.identifier());
        return (Registry<E>) registry;
    }
}
