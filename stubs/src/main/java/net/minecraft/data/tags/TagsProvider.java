// Stand-in for Minecraft's TagsProvider: collects the tags a mod adds for one registry and writes each as a tag file through TagFile's codec.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagEntry;
import net.minecraft.tags.TagFile;
import net.minecraft.tags.TagKey;

public abstract class TagsProvider<T> implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<T>, List<TagEntry>> builders = new LinkedHashMap<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey, CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.pathProvider = output.createRegistryTagsPathProvider(registryKey);
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void addTags(HolderLookup.Provider registries);

    /** The entries of the tag, made empty on first use. */
    protected List<TagEntry> getOrCreateRawBuilder(TagKey<T> tag) { return builders.computeIfAbsent(tag, t -> new ArrayList<>()); }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenAccept(registries -> {
            addTags(registries);
            // Every file is written with replace false, and the futures that saveStable returns
            // are not collected. Minecraft's TagsProvider takes replace from the tag's builder and
            // makes run wait for every save.
            builders.forEach((tag, entries) -> DataProvider.saveStable(output, registries, TagFile.CODEC, new TagFile(entries, false), pathProvider.json(tag.location())));
        });
    }

    @Override
    public String getName() { return "Tags for " + registryKey.identifier(); }
}
