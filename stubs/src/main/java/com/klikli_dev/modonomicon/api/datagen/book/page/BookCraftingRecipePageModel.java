// Stand-in for Modonomicon's BookCraftingRecipePageModel: a page showing a crafting-table recipe.
package com.klikli_dev.modonomicon.api.datagen.book.page;

public class BookCraftingRecipePageModel extends BookRecipePageModel<BookCraftingRecipePageModel> {
    private BookCraftingRecipePageModel() { super(modonomicon("crafting_recipe")); }

    public static BookCraftingRecipePageModel create() { return new BookCraftingRecipePageModel(); }
}
