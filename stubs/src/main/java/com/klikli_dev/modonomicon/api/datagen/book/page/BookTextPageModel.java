// Stand-in for Modonomicon's BookTextPageModel: a page of text under a title.
package com.klikli_dev.modonomicon.api.datagen.book.page;

import com.google.gson.JsonObject;

public class BookTextPageModel extends BookPageModel<BookTextPageModel> {
    private String title = "";
    private String text = "";

    private BookTextPageModel() { super(modonomicon("text")); }

    public static BookTextPageModel create() { return new BookTextPageModel(); }

    public BookTextPageModel withTitle(String title) {
        this.title = title;
        return this;
    }

    public BookTextPageModel withText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected void write(JsonObject json) {
        addIfSet(json, "title", title);
        addIfSet(json, "text", text);
    }
}
