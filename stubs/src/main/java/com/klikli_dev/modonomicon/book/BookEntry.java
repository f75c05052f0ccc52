// Stand-in for Modonomicon's BookEntry: an entry of a loaded book, under its condition, with its pages (each built for the entry).
package com.klikli_dev.modonomicon.book;

import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.page.BookPage;
import java.util.List;
import net.minecraft.resources.Identifier;

public class BookEntry {
    private final Identifier id;
    private final Book book;
    private final BookCondition condition;
    private final List<BookPage> pages;

    public BookEntry(Identifier id, Book book, BookCondition condition, List<BookPage> pages) {
        this.id = id;
        this.book = book;
        this.condition = condition;
        this.pages = pages;
        pages.forEach(page -> page.build(this));
    }

    public Identifier getId() { return id; }

    public Book getBook() { return book; }

    public BookCondition getCondition() { return condition; }

    public List<BookPage> getPages() { return pages; }
}
