// Stand-in for Modonomicon's CategoryProviderBase: builds one category of a book: its name, icon and entries, each placed by layout().
package com.klikli_dev.modonomicon.api.datagen;

import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel;
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel;
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel;

public abstract class CategoryProviderBase extends ModonomiconProviderBase {
    private final ModonomiconProviderBase parent;
    private BookCategoryModel category;

    protected CategoryProviderBase(ModonomiconProviderBase parent) { this.parent = parent; }

    @Override public String modId() { return parent.modId(); }

    @Override public ModonomiconLanguageProvider lang() { return parent.lang(); }

    @Override public BookContextHelper context() { return parent.context(); }

    protected abstract String categoryId();

    protected abstract String categoryName();

    protected abstract BookIconModel categoryIcon();

    protected abstract void generateEntries();

    protected BookCategoryModel additionalSetup(BookCategoryModel category) { return category; }

    /** The category with its entries; its name goes to the lang under the category's key. */
    public BookCategoryModel generate() {
        context().category(categoryId());
        add(context().categoryName(), categoryName());
        category = additionalSetup(new BookCategoryModel(modLoc(categoryId()), context().categoryName(), categoryIcon()));
        generateEntries();
        return category;
    }

    /** Places entries on the category's grid; a placed entry is part of the category. */
    protected Layout layout() { return new Layout(); }

    public class Layout {
        public Placement entry(BookEntryModel entry) {
            category.addEntry(entry);
            return new Placement(entry);
        }
    }

    /** Sets an entry's grid position, absolutely or from an anchor (columns right, rows down), or moves it on from where it is. */
    public static class Placement {
        private final BookEntryModel entry;

        Placement(BookEntryModel entry) { this.entry = entry; }

        public Placement at(int x, int y) {
            entry.withLocation(x, y);
            return this;
        }

        public Placement rightOf(BookEntryModel anchor, int n) { return at(anchor.getX() + n, anchor.getY()); }

        public Placement leftOf(BookEntryModel anchor, int n) { return at(anchor.getX() - n, anchor.getY()); }

        public Placement above(BookEntryModel anchor, int n) { return at(anchor.getX(), anchor.getY() - n); }

        public Placement below(BookEntryModel anchor, int n) { return at(anchor.getX(), anchor.getY() + n); }

        public Placement rightOf(int n) { return rightOf(entry, n); }

        public Placement leftOf(int n) { return leftOf(entry, n); }

        public Placement above(int n) { return above(entry, n); }

        public Placement below(int n) { return below(entry, n); }
    }
}
