// Stand-in for Minecraft's TagEntry: one line of a tag file, an element or a tag ("#"), required or optional.
package net.minecraft.tags;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.Identifier;

public record TagEntry(Identifier id, boolean tag, boolean required) {
    private static final Codec<TagEntry> ID = Codec.STRING.comapFlatMap(s -> {
        boolean tag = s.startsWith("#");
        Identifier id = Identifier.tryParse(tag ? s.substring(1) : s);
        return id == null ? DataResult.error(() -> "Not a valid id: " + s) : DataResult.success(new TagEntry(id, tag, true));
    }, e -> (e.tag ? "#" : "") + e.id);
    private static final Codec<TagEntry> FULL = RecordCodecBuilder.create(i -> i.group(
        ID.fieldOf("id").forGetter(e -> e),
        Codec.BOOL.optionalFieldOf("required", true).forGetter(TagEntry::required)
    ).apply(i, (e, required) -> new TagEntry(e.id, e.tag, required)));
    /** A required entry is written as its id string, an optional one as {"id": ..., "required": false}. */
    public static final Codec<TagEntry> CODEC = Codec.either(ID, FULL).xmap(
        either -> either.map(e -> e, e -> e), e -> e.required ? Either.left(e) : Either.right(e));

    public static TagEntry optionalElement(Identifier id) { return new TagEntry(id, false, false); }
}
