// Stand-in for Modonomicon's BookEntry: an entry of a loaded book.
package com.klikli_dev.modonomicon.book;

public class BookEntry {
    private final Book book;

    public BookEntry(Book book) { this.book = book; }

    public Book getBook() { return book; }
}
