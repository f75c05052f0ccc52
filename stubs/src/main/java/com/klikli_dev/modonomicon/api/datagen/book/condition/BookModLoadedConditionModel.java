// Stand-in for Modonomicon's BookModLoadedConditionModel: met when the mod is loaded.
package com.klikli_dev.modonomicon.api.datagen.book.condition;

import com.google.gson.JsonObject;

public class BookModLoadedConditionModel extends BookConditionModel<BookModLoadedConditionModel> {
    private String modId;

    private BookModLoadedConditionModel() { super("modonomicon:mod_loaded"); }

    public static BookModLoadedConditionModel create() { return new BookModLoadedConditionModel(); }

    public BookModLoadedConditionModel withModId(String modId) {
        this.modId = modId;
        return this;
    }

    @Override
    protected void write(JsonObject json) { json.addProperty("mod_id", modId); }
}
