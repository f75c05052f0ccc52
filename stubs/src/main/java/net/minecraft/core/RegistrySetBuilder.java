// Stand-in for Minecraft's RegistrySetBuilder: registry bootstraps run together; entries of the builder's registries are looked up lazily by key (an entry asked for but never registered fails the build), other registries' from the given ones.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class RegistrySetBuilder {
    private final List<Stub<?>> entries = new ArrayList<>();

    public <T> RegistrySetBuilder add(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {
        entries.add(new Stub<>(key, bootstrap));
        return this;
    }

    @FunctionalInterface
    public interface RegistryBootstrap<T> {
        void run(BootstrapContext<T> context);
    }

    private record Stub<T>(ResourceKey<? extends Registry<T>> key, RegistryBootstrap<T> bootstrap) {}

    /** One registry's entries in the order its bootstrap registered them. */
    public record Entries<T>(ResourceKey<? extends Registry<T>> key, Map<ResourceKey<T>, T> values) {}

    /** Runs every bootstrap; fails when a key is registered twice or asked for and never registered. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<Entries<?>> build(RegistryAccess registries) {
        Map<ResourceKey<?>, Entries<?>> built = new LinkedHashMap<>();
        for (Stub<?> stub : entries) built.put(stub.key(), new Entries(stub.key(), new LinkedHashMap<>()));
        Map<ResourceKey<?>, Set<ResourceKey<?>>> asked = new LinkedHashMap<>();
        for (Stub<?> stub : entries) {
            Map<ResourceKey<?>, Object> own = (Map) built.get(stub.key()).values();
            ((RegistryBootstrap<Object>) stub.bootstrap()).run(new BootstrapContext<>() {
                @Override
                public void register(ResourceKey<Object> key, Object value) {
                    if (own.putIfAbsent(key, value) != null) throw new IllegalStateException("Duplicate key " + key);
                }

                @Override
                public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> registry) {
                    Entries<?> target = built.get(registry);
                    return new HolderGetter<>() {
                        @Override
                        public Holder<S> getOrThrow(ResourceKey<S> key) {
                            if (target == null) return registries.<S>lookupOrThrow(registry).getOrThrow(key);
                            asked.computeIfAbsent(registry, k -> new LinkedHashSet<>()).add(key);
                            return new Lazy<>(key, (Map<ResourceKey<S>, S>) (Map) target.values());
                        }

                        @Override
                        public HolderSet.Named<S> getOrThrow(TagKey<S> tag) { return new HolderSet.Named<>(tag); }
                    };
                }
            });
        }
        asked.forEach((registry, keys) -> {
            List<ResourceKey<?>> unbound = keys.stream().filter(k -> !built.get(registry).values().containsKey(k)).toList();
            if (!unbound.isEmpty()) throw new IllegalStateException("Unbound values in registry " + registry.identifier() + ": " + unbound);
        });
        return List.copyOf(built.values());
    }

    /** An entry of a registry being built, bound once its bootstrap has run. */
    private record Lazy<T>(ResourceKey<T> key, Map<ResourceKey<T>, T> values) implements Holder<T> {
        @Override
        public T value() {
            T value = values.get(key);
            if (value == null) throw new IllegalStateException("Trying to access unbound value " + key);
            return value;
        }

        @Override
        public boolean is(ResourceKey<T> other) { return key.equals(other); }

        @Override
        public Optional<ResourceKey<T>> unwrapKey() { return Optional.of(key); }
    }
}
