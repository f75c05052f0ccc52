// Stand-in for Modonomicon's BookEntryModel: a generated entry (name and description keys, icon, grid position, parents, condition, pages) and its JSON.
package com.klikli_dev.modonomicon.api.datagen.book;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookConditionModel;
import com.klikli_dev.modonomicon.api.datagen.book.page.BookPageModel;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.Identifier;

public class BookEntryModel {
    private final Identifier id;
    private final String name;
    private final String description;
    private final BookIconModel icon;
    private int x;
    private int y;
    private final List<Identifier> parents = new ArrayList<>();
    private BookConditionModel<?> condition;
    private final List<BookPageModel<?>> pages = new ArrayList<>();

    public BookEntryModel(Identifier id, String name, String description, BookIconModel icon) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.icon = icon;
    }

    public Identifier getId() { return id; }

    public int getX() { return x; }

    public int getY() { return y; }

    public BookConditionModel<?> getCondition() { return condition; }

    public BookEntryModel withLocation(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public BookEntryModel withParent(BookEntryModel parent) {
        parents.add(parent.getId());
        return this;
    }

    public BookEntryModel withCondition(BookConditionModel<?> condition) {
        this.condition = condition;
        return this;
    }

    public BookEntryModel withPage(BookPageModel<?> page) {
        pages.add(page);
        return this;
    }

    /**
     * This stub writes no "category" field into the entry JSON, unlike Modonomicon, whose entry
     * JSON names the category the entry belongs to.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("description", description);
        json.add("icon", icon.toJson());
        json.addProperty("x", x);
        json.addProperty("y", y);
        JsonArray parentArray = new JsonArray();
        parents.forEach(p -> {
            JsonObject parent = new JsonObject();
            parent.addProperty("entry", p.toString());
            parentArray.add(parent);
        });
        json.add("parents", parentArray);
        if (condition != null) json.add("condition", condition.toJson());
        JsonArray pageArray = new JsonArray();
        pages.forEach(p -> pageArray.add(p.toJson()));
        json.add("pages", pageArray);
        return json;
    }
}
