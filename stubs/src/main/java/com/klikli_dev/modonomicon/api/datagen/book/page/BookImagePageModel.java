// Stand-in for Modonomicon's BookImagePageModel: a page showing one or more images by texture.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;

public class BookImagePageModel extends BookPageModel<BookImagePageModel> {
    private Identifier[] images = new Identifier[0];

    private BookImagePageModel() { super(modonomicon("image")); }

    public static BookImagePageModel create() { return new BookImagePageModel(); }

    public BookImagePageModel withImages(Identifier... images) {
        this.images = images;
        return this;
    }

    @Override
    protected void write(JsonObject json) {
        JsonArray array = new JsonArray();
        for (Identifier image : images) array.add(image.toString());
        json.add("images", array);
    }
}
