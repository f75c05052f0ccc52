// Stand-in for Modonomicon's SingleBookSubProvider: builds one book (name, tooltip, its categories) and puts its texts in the lang.
package com.klikli_dev.modonomicon.api.datagen;

import com.klikli_dev.modonomicon.api.datagen.book.BookCategoryModel;
import com.klikli_dev.modonomicon.api.datagen.book.BookModel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class SingleBookSubProvider extends ModonomiconProviderBase implements BookSubProvider {
    private final String bookId;
    private final String modId;
    private final BookContextHelper context;
    private ModonomiconLanguageProvider lang;
    private final List<BookCategoryModel> categories = new ArrayList<>();

    public SingleBookSubProvider(String bookId, String modId) {
        this.bookId = bookId;
        this.modId = modId;
        this.context = new BookContextHelper(modId);
        context.book(bookId);
    }

    @Override public String modId() { return modId; }

    @Override public ModonomiconLanguageProvider lang() { return lang; }

    @Override public BookContextHelper context() { return context; }

    protected abstract void registerDefaultMacros();

    protected abstract void generateCategories();

    protected abstract String bookName();

    protected abstract String bookTooltip();

    protected BookModel additionalSetup(BookModel book) { return book; }

    /** Adds a generated category to the book; a category id given twice fails the run. */
    protected BookCategoryModel add(BookCategoryModel category) {
        if (categories.stream().anyMatch(c -> c.getId().equals(category.getId()))) throw new IllegalStateException("Duplicate category " + category.getId());
        categories.add(category);
        return category;
    }

    @Override
    public void generate(ModonomiconLanguageProvider lang, Consumer<BookModel> out) {
        this.lang = lang;
        registerDefaultMacros();
        generateCategories();
        add(context.bookName(), bookName());
        add(context.bookTooltip(), bookTooltip());
        out.accept(additionalSetup(new BookModel(modLoc(bookId), context.bookName(), context.bookTooltip(), categories)));
    }
}
