// Stand-in for Modonomicon's BookConditionModel: a generated unlock condition, written as JSON with its type.
package com.klikli_dev.modonomicon.api.datagen.book.condition;

import com.google.gson.JsonObject;

public abstract class BookConditionModel<T extends BookConditionModel<T>> {
    private final String type;

    protected BookConditionModel(String type) { this.type = type; }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        write(json);
        return json;
    }

    protected abstract void write(JsonObject json);
}
