// Stand-in for Modonomicon's BookThemeModel: the theme a book is drawn with, by its type id.
package com.klikli_dev.modonomicon.api.datagen.book;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public class BookThemeModel {
    private Identifier type = Identifier.fromNamespaceAndPath("modonomicon", "default");

    public BookThemeModel withType(Identifier type) {
        this.type = type;
        return this;
    }

    JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", type.toString());
        return json;
    }
}
