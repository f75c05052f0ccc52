// Stand-in for Modonomicon's BookModel: a generated book (name and tooltip keys, book item, theme, research flag, categories) and its JSON.
package com.klikli_dev.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.resources.Identifier;

public class BookModel {
    private final Identifier id;
    private final String name;
    private final String tooltip;
    private final List<BookCategoryModel> categories;
    private boolean generateBookItem = true;
    private Identifier customBookItem;
    private BookThemeModel theme = new BookThemeModel();
    private boolean generateEntryHierarchyResearch;

    public BookModel(Identifier id, String name, String tooltip, List<BookCategoryModel> categories) {
        this.id = id;
        this.name = name;
        this.tooltip = tooltip;
        this.categories = categories;
    }

    public Identifier getId() { return id; }

    public List<BookCategoryModel> getCategories() { return categories; }

    public BookModel withGenerateBookItem(boolean generate) {
        generateBookItem = generate;
        return this;
    }

    public BookModel withCustomBookItem(Identifier item) {
        customBookItem = item;
        return this;
    }

    public BookModel withTheme(UnaryOperator<BookThemeModel> theme) {
        this.theme = theme.apply(this.theme);
        return this;
    }

    public BookModel withGenerateEntryHierarchyResearch(boolean generate) {
        generateEntryHierarchyResearch = generate;
        return this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("tooltip", tooltip);
        json.addProperty("generate_book_item", generateBookItem);
        if (customBookItem != null) json.addProperty("custom_book_item", customBookItem.toString());
        json.add("theme", theme.toJson());
        json.addProperty("generate_entry_hierarchy_research", generateEntryHierarchyResearch);
        return json;
    }
}
