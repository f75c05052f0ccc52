// Stand-in for Modonomicon's BookDataManager: the books loaded from the data packs' modonomicon/books/<book>/ folders (book.json, categories/<category>.json,
// entries/<category>/<entry>.json, each page read by its type), by id; a file that cannot be read is logged and left out. A joining client is sent them.
package com.klikli_dev.modonomicon.data;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.klikli_dev.modonomicon.book.Book;
import com.klikli_dev.modonomicon.book.BookCategory;
import com.klikli_dev.modonomicon.book.BookEntry;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition;
import com.klikli_dev.modonomicon.book.page.BookPage;
import com.mojang.serialization.JsonOps;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BookDataManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(BookDataManager.class);
    private static final BookDataManager INSTANCE = new BookDataManager();
    private static final String FOLDER = "modonomicon/books/";
    /**
     * Every book gets this one theme; Modonomicon takes a book's look and settings from its
     * book.json, which this stub parses but does not use.
     */
    private static final Book.BookTheme THEME = new Book.BookTheme(new Book.Palette(0));
    private static final StreamCodec<RegistryFriendlyByteBuf, List<BookPage>> PAGES = BookPage.STREAM_CODEC.apply(ByteBufCodecs.list());
    private final Map<Identifier, Book> books = new LinkedHashMap<>();

    public static BookDataManager get() { return INSTANCE; }

    /** Reads the books anew: book files first, then categories, then entries (their themes keep the default palette). */
    public void reload(ResourceManager resources) {
        books.clear();
        List<Map.Entry<Identifier, Resource>> files = resources.listResources("modonomicon/books", id -> id.getPath().endsWith(".json")).entrySet().stream()
            .sorted(Comparator.comparing((Map.Entry<Identifier, Resource> e) -> e.getKey().getPath().split("/").length).thenComparing(e -> e.getKey().toString())).toList();
        for (Map.Entry<Identifier, Resource> file : files) {
            String ns = file.getKey().getNamespace(), path = file.getKey().getPath();
            String[] parts = path.substring(FOLDER.length(), path.length() - ".json".length()).split("/");
            try (Reader reader = file.getValue().openAsReader()) {
                JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                Identifier bookId = Identifier.fromNamespaceAndPath(ns, parts[0]);
                if (parts.length == 2 && parts[1].equals("book")) {
                    books.put(bookId, new Book(bookId, THEME));
                } else if (parts.length == 3 && parts[1].equals("categories")) {
                    Identifier id = Identifier.fromNamespaceAndPath(ns, parts[2]);
                    // Only the condition is read from a category file; Modonomicon also reads a
                    // category's name, icon and sort order.
                    books.get(bookId).getCategories().put(id, new BookCategory(id, condition(json)));
                } else if (parts.length == 4 && parts[1].equals("entries")) {
                    Book book = books.get(bookId);
                    // The category comes from the entry's folder here; in Modonomicon an entry
                    // names its category in its own "category" field.
                    Identifier id = Identifier.fromNamespaceAndPath(ns, parts[2] + "/" + parts[3]);
                    List<BookPage> pages = new ArrayList<>();
                    if (json.has("pages")) json.getAsJsonArray("pages").forEach(page -> pages.add(BookPage.CODEC.parse(JsonOps.INSTANCE, page).getOrThrow(IllegalStateException::new)));
                    book.getCategories().get(Identifier.fromNamespaceAndPath(ns, parts[2])).getEntries().put(id, new BookEntry(id, book, condition(json), pages));
                }
            } catch (Exception e) {
                LOGGER.error("Book file {} was refused: {}", file.getKey(), e.toString());
            }
        }
    }

    private static BookCondition condition(JsonObject json) {
        return json.has("condition") ? BookCondition.CODEC.parse(JsonOps.INSTANCE, json.get("condition")).getOrThrow(IllegalStateException::new) : new BookNoneCondition();
    }

    /**
     * A joining player's client is sent the books, as Modonomicon's sync message does: each book with its categories and entries,
     * their conditions and the pages through their types' stream codecs, as bytes; the client holds what it reads back.
     */
    public void syncToClient() {
        RegistryFriendlyByteBuf out = new RegistryFriendlyByteBuf();
        out.writeVarInt(books.size());
        for (Book book : books.values()) {
            out.writeIdentifier(book.getId());
            out.writeVarInt(book.getCategories().size());
            for (BookCategory category : book.getCategories().values()) {
                out.writeIdentifier(category.getId());
                BookCondition.STREAM_CODEC.encode(out, category.getCondition());
                out.writeVarInt(category.getEntries().size());
                for (BookEntry entry : category.getEntries().values()) {
                    out.writeIdentifier(entry.getId());
                    BookCondition.STREAM_CODEC.encode(out, entry.getCondition());
                    PAGES.encode(out, entry.getPages());
                }
            }
        }
        // Decodes the bytes straight back into this manager; Modonomicon sends them in a message
        // and the client decodes them on its side.
        RegistryFriendlyByteBuf in = RegistryFriendlyByteBuf.wrap(out.toByteArray());
        books.clear();
        for (int b = in.readVarInt(); b > 0; b--) {
            Book book = new Book(in.readIdentifier(), THEME);
            books.put(book.getId(), book);
            for (int c = in.readVarInt(); c > 0; c--) {
                BookCategory category = new BookCategory(in.readIdentifier(), BookCondition.STREAM_CODEC.decode(in));
                book.getCategories().put(category.getId(), category);
                for (int e = in.readVarInt(); e > 0; e--) {
                    BookEntry entry = new BookEntry(in.readIdentifier(), book, BookCondition.STREAM_CODEC.decode(in), PAGES.decode(in));
                    category.getEntries().put(entry.getId(), entry);
                }
            }
        }
    }

    /** The book, or null when none is loaded under the id. */
    public Book getBook(Identifier id) { return books.get(id); }
}
