// Stand-in for Minecraft's HolderSet: some entries of a registry, listed directly or named by a tag.
package net.minecraft.core;

import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> {
    @SafeVarargs
    static <T> HolderSet<T> direct(Holder<T>... holders) { return new Direct<>(List.of(holders)); }

    /** Entries listed one by one. */
    record Direct<T>(List<Holder<T>> contents) implements HolderSet<T> {}

    /** The entries of a tag. */
    record Named<T>(TagKey<T> key) implements HolderSet<T> {}
}
