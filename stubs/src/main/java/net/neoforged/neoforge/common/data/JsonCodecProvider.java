// Stand-in for NeoForge's JsonCodecProvider: gathers entries by id and writes each as <target>/<ns>/<directory>/<path>.json through the codec.
package net.neoforged.neoforge.common.data;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.Identifier;

public abstract class JsonCodecProvider<T> implements DataProvider {
    private final PackOutput.PathProvider pathProvider;
    private final Codec<T> codec;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    /**
     * The modId argument is ignored in this stub, while NeoForge's provider keeps it.
     */
    public JsonCodecProvider(PackOutput output, PackOutput.Target target, String directory, Codec<T> codec,
                             CompletableFuture<HolderLookup.Provider> lookupProvider, String modId) {
        this.pathProvider = output.createPathProvider(target, directory);
        this.codec = codec;
        this.lookupProvider = lookupProvider;
    }

    protected abstract void gather();

    /** Adds an entry; an id given twice fails the run. */
    public void unconditional(Identifier id, T value) {
        if (entries.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate entry " + id + " in " + getName());
    }

    @Override
    public CompletableFuture<?> run(CachedOutput output) {
        return lookupProvider.thenAccept(registries -> {
            gather();
            entries.forEach((id, value) -> DataProvider.saveStable(output, registries, codec, value, pathProvider.json(id)));
        });
    }
}
