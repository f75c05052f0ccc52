// Stand-in for NeoForge's DeferredHolder: a lazy reference to a registry entry (a Holder under its key), bound once RegisterEvent has run.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private final ResourceKey<? extends Registry<R>> registryKey;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceKey<R> key) {
        this.registryKey = registryKey;
        this.key = key;
    }

    /** A holder of the entry id in the registry registryKey, whoever registers it. */
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, Identifier id) {
        return new DeferredHolder<>(registryKey, ResourceKey.create(registryKey, id));
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Registry<R> registry = (Registry<R>) BuiltInRegistries.REGISTRY.get(registryKey);
        R value = registry == null ? null : registry.getOptional(key.identifier()).orElse(null);
        if (value == null) throw new NullPointerException("Registry object not present: " + key.identifier());
        return (T) value;
    }

    @Override
    public R value() { return get(); }

    @Override
    public boolean is(ResourceKey<R> other) { return key.equals(other); }

    @Override
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }

    public Identifier getId() { return key.identifier(); }

    public ResourceKey<R> getKey() { return key; }

}
