// Stand-in for Modonomicon's LoaderRegistry: the page types books may hold, by id (Modonomicon's own, then those mods register).
package com.klikli_dev.modonomicon.data;

import com.klikli_dev.modonomicon.book.page.*;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class LoaderRegistry {
    private static final Map<Identifier, BookPageType<?>> PAGE_TYPES = new HashMap<>();

    static {
        List.of(BookTextPage.TYPE, BookSpotlightPage.TYPE, BookCraftingRecipePage.TYPE, BookImagePage.TYPE, BookEntityPage.TYPE).forEach(LoaderRegistry::registerPageType);
    }

    public static void registerPageType(BookPageType<?> type) { PAGE_TYPES.put(type.id(), type); }

    public static BookPageType<?> getPageType(Identifier id) {
        BookPageType<?> type = PAGE_TYPES.get(id);
        if (type == null) throw new IllegalArgumentException("Unknown book page type " + id);
        return type;
    }
}
