// Stand-in for Modonomicon's BookCategoryModel: a generated category (name key, icon, background, condition, entries) and its JSON.
package com.klikli_dev.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookConditionModel;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class BookCategoryModel {
    private final Identifier id;
    private final String name;
    private final BookIconModel icon;
    private Identifier background;
    private BookConditionModel<?> condition;
    private final Map<Identifier, BookEntryModel> entries = new LinkedHashMap<>();

    public BookCategoryModel(Identifier id, String name, BookIconModel icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public Identifier getId() { return id; }

    public Collection<BookEntryModel> getEntries() { return entries.values(); }

    public void addEntry(BookEntryModel entry) { entries.put(entry.getId(), entry); }

    public BookCategoryModel withBackground(Identifier background) {
        this.background = background;
        return this;
    }

    public BookCategoryModel withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return this;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.add("icon", icon.toJson());
        if (background != null) json.addProperty("background", background.toString());
        if (condition != null) json.add("condition", condition.toJson());
        return json;
    }
}
