// Stand-in for Modonomicon's BookRecipePage: a page showing a recipe by id, with a title and text; its fields as read from JSON or from the network.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.book.BookTextHolder;
import com.klikli_dev.modonomicon.book.conditions.BookCondition;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.crafting.Recipe;

/**
 * Holds one recipe; Modonomicon's recipe page also carries a second title and a second recipe id.
 */
public abstract class BookRecipePage<T extends Recipe<?>> extends BookPage {
    protected final BookTextHolder title1;
    protected final Identifier recipeId1;
    protected final BookTextHolder text;

    protected BookRecipePage(DataHolder data) {
        super(data.anchor(), data.condition());
        this.title1 = data.title1();
        this.recipeId1 = data.recipeId1();
        this.text = data.text();
    }

    public BookTextHolder getTitle1() { return title1; }

    public Identifier getRecipeId1() { return recipeId1; }

    public BookTextHolder getText() { return text; }

    public interface DataHolder {
        BookTextHolder title1();

        Identifier recipeId1();

        BookTextHolder text();

        String anchor();

        BookCondition condition();
    }

    public record JsonDataHolder(BookTextHolder title1, Identifier recipeId1, BookTextHolder text, String anchor, BookCondition condition) implements DataHolder {}

    public record NetworkDataHolder(BookTextHolder title1, Identifier recipeId1, BookTextHolder text, String anchor, BookCondition condition) implements DataHolder {}
}
