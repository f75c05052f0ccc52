// Stand-in for Minecraft's Registry: maps ids to values and back, with tags; used by DeferredRegister.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    Identifier getKey(T value);

    Optional<T> getOptional(Identifier id);

    T getValue(Identifier id);

    /** The entry under key as a holder carrying that key, if registered. */
    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    Holder.Reference<T> getOrThrow(ResourceKey<T> key);

    /** The entry under id as a holder carrying its key, if registered. */
    default Optional<Holder.Reference<T>> get(Identifier id) { return get(ResourceKey.create(key(), id)); }

    boolean containsKey(Identifier id);

    /** Each entry with its key, in registration order. */
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();

    Codec<T> byNameCodec();

    /** Each entry as a holder with its key, in registration order. */
    Stream<Holder.Reference<T>> listElements();

    boolean isTagged(TagKey<T> tag, T value);

    /** The entries in the tag, as holders with their keys (none for an unknown tag). */
    Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag);

    /** The value as a holder with its key. */
    default Holder<T> wrapAsHolder(T value) { return new Holder.Reference<>(ResourceKey.create(key(), getKey(value)), value); }

    default Stream<T> stream() { return java.util.stream.StreamSupport.stream(spliterator(), false); }

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
