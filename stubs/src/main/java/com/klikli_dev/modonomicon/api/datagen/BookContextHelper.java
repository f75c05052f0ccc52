// Stand-in for Modonomicon's BookContextHelper: the book, category, entry and page being generated, and the lang keys made from them.
package com.klikli_dev.modonomicon.api.datagen;

public class BookContextHelper {
    private final String modId;
    private String bookId;
    private String categoryId;
    private String entryId;
    private String pageId;

    public BookContextHelper(String modId) { this.modId = modId; }

    void book(String id) { bookId = id; }

    void category(String id) { categoryId = id; }

    void entry(String id) { entryId = id; }

    void page(String id) { pageId = id; }

    public String categoryId() { return categoryId; }

    public String bookName() { return "book." + modId + "." + bookId + ".name"; }

    public String bookTooltip() { return "book." + modId + "." + bookId + ".tooltip"; }

    public String categoryName() { return "book." + modId + "." + bookId + "." + categoryId + ".name"; }

    String entry() { return "book." + modId + "." + bookId + "." + categoryId + "." + entryId; }

    public String entryName() { return entry() + ".name"; }

    public String entryDescription() { return entry() + ".description"; }

    public String pageTitle() { return entry() + "." + pageId + ".title"; }

    public String pageText() { return entry() + "." + pageId + ".text"; }
}
