// Stand-in for Modonomicon's Book: a loaded book, by id, with the theme it is drawn in and its categories by id.
package com.klikli_dev.modonomicon.book;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class Book {
    private final Identifier id;
    private final BookTheme theme;
    private final Map<Identifier, BookCategory> categories = new LinkedHashMap<>();

    public Book(Identifier id, BookTheme theme) {
        this.id = id;
        this.theme = theme;
    }

    public Identifier getId() { return id; }

    public BookTheme theme() { return theme; }

    public Map<Identifier, BookCategory> getCategories() { return categories; }

    /** How a book is drawn; only its palette's default text colour is modelled. */
    public record BookTheme(Palette palette) {}

    public record Palette(int defaultTextColor) {}
}
