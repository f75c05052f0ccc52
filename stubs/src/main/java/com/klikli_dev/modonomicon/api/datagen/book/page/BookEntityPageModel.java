// Stand-in for Modonomicon's BookEntityPageModel: a page showing an entity by type id, drawn at an offset.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonObject;

public class BookEntityPageModel extends BookPageModel<BookEntityPageModel> {
    private String entityId;
    private float offset;

    private BookEntityPageModel() { super(modonomicon("entity")); }

    public static BookEntityPageModel create() { return new BookEntityPageModel(); }

    public BookEntityPageModel withEntityId(String entityId) {
        this.entityId = entityId;
        return this;
    }

    public BookEntityPageModel withOffset(float offset) {
        this.offset = offset;
        return this;
    }

    @Override
    protected void write(JsonObject json) {
        json.addProperty("entity", entityId);
        json.addProperty("offset", offset);
    }
}
