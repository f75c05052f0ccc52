// Stand-in for Modonomicon's BookCraftingRecipePage: a page showing a crafting recipe by id; its codecs read the recipe page's fields.
package com.klikli_dev.modonomicon.book.page;

import com.klikli_dev.modonomicon.data.BookPageType;
import net.minecraft.world.item.crafting.CraftingRecipe;

public class BookCraftingRecipePage extends BookRecipePage<CraftingRecipe> {
    public static final BookPageType<BookCraftingRecipePage> TYPE = new BookPageType<>(modonomicon("crafting_recipe"),
        BookProcessingRecipePage.codec(BookCraftingRecipePage::new), BookProcessingRecipePage.streamCodec(BookCraftingRecipePage::new));

    public BookCraftingRecipePage(DataHolder data) { super(data); }

    @Override
    public BookPageType<?> type() { return TYPE; }
}
