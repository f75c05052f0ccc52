// Stand-in for Modonomicon's BookRecipePageModel: a page showing a recipe by id, with an optional title and text.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public abstract class BookRecipePageModel<T extends BookRecipePageModel<T>> extends BookPageModel<T> {
    private Identifier recipeId1;
    private String title1 = "";
    private String text = "";

    protected BookRecipePageModel(Identifier type) { super(type); }

    @SuppressWarnings("unchecked")
    public T withRecipeId1(Identifier recipeId) {
        this.recipeId1 = recipeId;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withTitle1(String title) {
        this.title1 = title;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T withText(String text) {
        this.text = text;
        return (T) this;
    }

    @Override
    protected void write(JsonObject json) {
        // Modonomicon's recipe page models can also set a second recipe and its title
        // (recipe_id_2, title2); this stub writes only the first recipe, its title and the text.
        json.addProperty("recipe_id_1", recipeId1.toString());
        addIfSet(json, "title1", title1);
        addIfSet(json, "text", text);
    }
}
