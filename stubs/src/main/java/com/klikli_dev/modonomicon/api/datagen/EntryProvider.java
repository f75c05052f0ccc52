// Stand-in for Modonomicon's EntryProvider: builds one entry (name, description, icon) and its pages, each page's texts going to the lang.
package com.klikli_dev.modonomicon.api.datagen;

import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel;
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel;
import com.klikli_dev.modonomicon.api.datagen.book.page.BookPageModel;
import java.util.function.Supplier;

public abstract class EntryProvider extends ModonomiconProviderBase {
    private final CategoryProviderBase parent;
    private BookEntryModel entry;

    public EntryProvider(CategoryProviderBase parent) { this.parent = parent; }

    @Override public String modId() { return parent.modId(); }

    @Override public ModonomiconLanguageProvider lang() { return parent.lang(); }

    @Override public BookContextHelper context() { return parent.context(); }

    protected abstract String entryId();

    protected abstract String entryName();

    protected abstract String entryDescription();

    protected abstract BookIconModel entryIcon();

    protected abstract void generatePages();

    /** Makes the page under its id (the page's anchor); the page's title and text keys are this page's while it is made. */
    protected void page(String id, Supplier<BookPageModel<?>> page) {
        context().page(id);
        entry.withPage(page.get().withAnchor(id));
    }

    protected void pageTitle(String title) { add(context().pageTitle(), title); }

    protected void pageText(String text) { add(context().pageText(), text); }

    /** The entry with its pages, under the category's id: <category>/<entry>. */
    public BookEntryModel generate() {
        context().entry(entryId());
        add(context().entryName(), entryName());
        add(context().entryDescription(), entryDescription());
        entry = new BookEntryModel(modLoc(context().categoryId() + "/" + entryId()), context().entryName(), context().entryDescription(), entryIcon());
        generatePages();
        return entry;
    }
}
