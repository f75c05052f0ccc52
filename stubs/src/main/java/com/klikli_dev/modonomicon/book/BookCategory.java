// Stand-in for Modonomicon's BookCategory: a category of a loaded book, under its condition, with its entries by id.
package com.klikli_dev.modonomicon.book;

import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class BookCategory {
    private final Identifier id;
    private final BookCondition condition;
    private final Map<Identifier, BookEntry> entries = new LinkedHashMap<>();

    public BookCategory(Identifier id, BookCondition condition) {
        this.id = id;
        this.condition = condition;
    }

    public Identifier getId() { return id; }

    public BookCondition getCondition() { return condition; }

    public Map<Identifier, BookEntry> getEntries() { return entries; }
}
