// Stand-in for NeoForge's DatapackBuiltinEntriesProvider: builds the registry set and writes each entry of the given namespaces as a data-pack file through its registry's codec.
package net.neoforged.neoforge.common.data;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.resources.ResourceKey;

/**
 * Once the lookup future completes, builds the registry set, takes each registry's codec from the
 * worldgen registries (throwing if there is none) and saves the entries whose namespace is listed
 * as JSON files.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder builder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries, RegistrySetBuilder builder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.builder = builder;
        this.modIds = modIds;
    }

    @Override
    public CompletableFuture<?> run(CachedOutput cache) {
        return registries.thenAccept(lookup -> {
            for (RegistrySetBuilder.Entries<?> entries : builder.build((RegistryAccess) lookup)) write(cache, lookup, entries);
        });
    }

    private <T> void write(CachedOutput cache, HolderLookup.Provider lookup, RegistrySetBuilder.Entries<T> entries) {
        RegistryDataLoader.RegistryData<T> data = RegistryDataLoader.WORLDGEN_REGISTRIES.stream().filter(d -> d.key().equals(entries.key()))
            .map(d -> (RegistryDataLoader.RegistryData<T>) d).findFirst().orElseThrow(() -> new IllegalStateException("Not a data-pack registry: " + entries.key().identifier()));
        PackOutput.PathProvider paths = output.createRegistryElementsPathProvider(entries.key());
        entries.values().forEach((ResourceKey<T> key, T value) -> {
            if (modIds.contains(key.identifier().getNamespace())) DataProvider.saveStable(cache, lookup, data.elementCodec(), value, paths.json(key.identifier()));
        });
    }

    @Override
    public String getName() { return "Registries"; }
}
