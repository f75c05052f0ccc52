// Stand-in for Minecraft's HolderGetter: where a registry bootstrap looks up entries and tags of one registry by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public interface HolderGetter<T> {
    /** The entry under the key; fails when the registry cannot have it. */
    Holder<T> getOrThrow(ResourceKey<T> key);

    /** The tag, as a set named by its key. */
    HolderSet.Named<T> getOrThrow(TagKey<T> tag);
}
