// Stand-in for Modonomicon's BookAndConditionModel: met when all its children are.
package com.klikli_dev.modonomicon.api.datagen.book.condition;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class BookAndConditionModel extends BookConditionModel<BookAndConditionModel> {
    private BookConditionModel<?>[] children = new BookConditionModel<?>[0];

    private BookAndConditionModel() { super("modonomicon:and"); }

    public static BookAndConditionModel create() { return new BookAndConditionModel(); }

    public BookConditionModel<?>[] getChildren() { return children; }

    public BookAndConditionModel withChildren(BookConditionModel<?>... children) {
        this.children = children;
        return this;
    }

    @Override
    protected void write(JsonObject json) {
        JsonArray array = new JsonArray();
        for (BookConditionModel<?> child : children) array.add(child.toJson());
        json.add("children", array);
    }
}
