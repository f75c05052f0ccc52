/*
 * Defines a Modonomicon book page that shows a CauldronCraftingRecipe, with all shared page data
 * handled by BookProcessingRecipePage. A page is built either from book JSON or from network data,
 * and the companion codecs send each path to its matching constructor.
 */
package dev.evveto.witchery.integration.modonomicon.cauldron_crafting

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec

import dev.evveto.witchery.content.recipe.cauldron.CauldronCraftingRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

class BookCauldronCraftingRecipePage : BookProcessingRecipePage<CauldronCraftingRecipe> {
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    /**
     * Links this page to the CAULDRON_RECIPE page type held in WitcheryPageRendererRegistry.
     */
    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.CAULDRON_RECIPE

    companion object {
        /**
         * Each constructor reference resolves to the JsonDataHolder or NetworkDataHolder overload,
         * whichever parameter type the library helper expects.
         */
        val CODEC: MapCodec<BookCauldronCraftingRecipePage> = BookProcessingRecipePage.codec(::BookCauldronCraftingRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookCauldronCraftingRecipePage> =
            BookProcessingRecipePage.streamCodec(::BookCauldronCraftingRecipePage)
    }

}
