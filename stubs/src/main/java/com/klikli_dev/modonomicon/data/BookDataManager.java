// Stand-in for Modonomicon's BookDataManager: the books loaded from the data packs' modonomicon/books/<book>/book.json files, by id.
package com.klikli_dev.modonomicon.data;

import com.klikli_dev.modonomicon.book.Book;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;

public class BookDataManager {
    private static final BookDataManager INSTANCE = new BookDataManager();
    private final Map<Identifier, Book> books = new HashMap<>();

    public static BookDataManager get() { return INSTANCE; }

    /** Reads the books anew (their themes keep the default palette). */
    public void reload(ResourceManager resources) {
        books.clear();
        resources.listResources("modonomicon/books", id -> id.getPath().endsWith("/book.json")).keySet().forEach(file -> {
            String path = file.getPath().substring("modonomicon/books/".length(), file.getPath().length() - "/book.json".length());
            Identifier id = Identifier.fromNamespaceAndPath(file.getNamespace(), path);
            books.put(id, new Book(id, new Book.BookTheme(new Book.Palette(0))));
        });
    }

    /** The book, or null when none is loaded under the id. */
    public Book getBook(Identifier id) { return books.get(id); }
}
