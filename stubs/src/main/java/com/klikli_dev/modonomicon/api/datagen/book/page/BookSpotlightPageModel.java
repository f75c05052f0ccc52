// Stand-in for Modonomicon's BookSpotlightPageModel: a page showing one item (through ItemStackTemplate's codec) above a title and text.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import net.minecraft.world.item.ItemStackTemplate;

public class BookSpotlightPageModel extends BookPageModel<BookSpotlightPageModel> {
    private ItemStackTemplate item;
    private String title = "";
    private String text = "";

    private BookSpotlightPageModel() { super(modonomicon("spotlight")); }

    public static BookSpotlightPageModel create() { return new BookSpotlightPageModel(); }

    public BookSpotlightPageModel withItem(ItemStackTemplate item) {
        this.item = item;
        return this;
    }

    public BookSpotlightPageModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public BookSpotlightPageModel withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected void write(JsonObject json) {
        json.add("item", ItemStackTemplate.CODEC.encodeStart(JsonOps.INSTANCE, item).getOrThrow(IllegalStateException::new));
        addIfSet(json, "title", title);
        addIfSet(json, "text", text);
    }
}
