// Stand-in for Modonomicon's LoaderRegistry: the page types books may hold, by id; mods register theirs.
package com.klikli_dev.modonomicon.data;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class LoaderRegistry {
    private static final Map<Identifier, BookPageType<?>> PAGE_TYPES = new HashMap<>();

    public static void registerPageType(BookPageType<?> type) { PAGE_TYPES.put(type.id(), type); }

    public static BookPageType<?> getPageType(Identifier id) {
        BookPageType<?> type = PAGE_TYPES.get(id);
        if (type == null) throw new IllegalArgumentException("Unknown book page type " + id);
        return type;
    }
}
