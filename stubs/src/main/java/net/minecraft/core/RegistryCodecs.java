// Stand-in for Minecraft's RegistryCodecs: the codec of a set of one registry's entries, "#tag" for a tag, else the entries' ids (one alone, or a list).
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.List;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class RegistryCodecs {
    private RegistryCodecs() {}

    public static <E> Codec<HolderSet<E>> homogeneousList(ResourceKey<? extends Registry<E>> registry) {
        Codec<ResourceKey<E>> keyCodec = ResourceKey.codec(registry);
        Codec<HolderSet<E>> tag = Codec.STRING.comapFlatMap(
            s -> s.startsWith("#") ? Identifier.read(s.substring(1)).map(id -> new HolderSet.Named<>(TagKey.create(registry, id)))
                : DataResult.error(() -> "Not a tag id: " + s),
            set -> "#" + ((HolderSet.Named<E>) set).key().location());
        Codec<List<ResourceKey<E>>> keys = Codec.either(keyCodec, keyCodec.listOf()).xmap(
            e -> e.map(List::of, l -> l), l -> l.size() == 1 ? com.mojang.datafixers.util.Either.left(l.get(0)) : com.mojang.datafixers.util.Either.right(l));
        // Decoding listed ids always fails in this stub, unlike Minecraft, which resolves them to
        // holders through the registries the ops carry.
        Codec<HolderSet<E>> direct = keys.comapFlatMap(
            l -> DataResult.error(() -> "Entries " + l + " of " + registry.identifier() + " need the registries to be read back"),
            set -> ((HolderSet.Direct<E>) set).contents().stream().map(h -> h.unwrapKey().orElseThrow()).toList());
        return Codec.either(tag, direct).xmap(e -> e.map(s -> s, s -> s),
            set -> set instanceof HolderSet.Named<E> ? com.mojang.datafixers.util.Either.left(set) : com.mojang.datafixers.util.Either.right(set));
    }
}
