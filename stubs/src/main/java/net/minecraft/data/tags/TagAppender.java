// Stand-in for Minecraft's TagAppender: adds entries to one tag a tags provider is building.
package net.minecraft.data.tags;

import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagEntry;

public interface TagAppender<E, T> {
    /** An element the tag still loads without, when it is not registered. */
    TagAppender<E, T> addOptional(E element);

    /** An appender over a tag's entry list whose elements are registry keys. */
    static <T> TagAppender<ResourceKey<T>, T> forKeys(List<TagEntry> entries) {
        return new TagAppender<>() {
            @Override
            public TagAppender<ResourceKey<T>, T> addOptional(ResourceKey<T> element) {
                entries.add(TagEntry.optionalElement(element.identifier()));
                return this;
            }
        };
    }
}
