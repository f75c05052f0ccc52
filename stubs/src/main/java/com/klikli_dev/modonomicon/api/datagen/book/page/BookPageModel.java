// Stand-in for Modonomicon's BookPageModel: a generated page of a type, with its anchor (the page id), written as JSON.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public abstract class BookPageModel<T extends BookPageModel<T>> {
    private final Identifier type;
    private String anchor = "";

    protected BookPageModel(Identifier type) { this.type = type; }

    @SuppressWarnings("unchecked")
    public T withAnchor(String anchor) {
        this.anchor = anchor;
        return (T) this;
    }

    /**
     * Writes only the type and the anchor, whereas Modonomicon's page models also write the page's
     * condition.
     */
    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        json.addProperty("anchor", anchor);
        write(json);
        return json;
    }

    protected abstract void write(JsonObject json);

    static Identifier modonomicon(String path) { return Identifier.fromNamespaceAndPath("modonomicon", path); }

    static void addIfSet(JsonObject json, String key, String value) {
        if (value != null && !value.isEmpty()) json.addProperty(key, value);
    }
}
