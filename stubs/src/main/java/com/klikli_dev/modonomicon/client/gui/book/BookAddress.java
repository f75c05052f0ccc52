// Stand-in for Modonomicon's BookAddress: where in a book to open it; here the book only (its default place).
package com.klikli_dev.modonomicon.client.gui.book;

import com.klikli_dev.modonomicon.book.Book;
import net.minecraft.resources.Identifier;

public record BookAddress(Identifier bookId) {
    public static BookAddress defaultFor(Book book) { return new BookAddress(book.getId()); }
}
