/*
 * A guidebook page for a CauldronBrewingRecipe. It adds nothing to BookProcessingRecipePage except
 * its type, its two constructors and the codecs built from them. The constructor taking
 * JsonDataHolder serves book data, and the one taking NetworkDataHolder serves data received over
 * the network. type() links the page back to CAULDRON_BREWING_RECIPE in
 * WitcheryPageRendererRegistry.
 */
package dev.evveto.witchery.integration.modonomicon.cauldron_brewing

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.recipe.cauldron.CauldronBrewingRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

/**
 * Page for a CauldronBrewingRecipe; the recipe loading and display come from BookProcessingRecipePage.
 */
class BookCauldronBrewingRecipePage : BookProcessingRecipePage<CauldronBrewingRecipe> {
    /**
     * CODEC calls this when the page is read from book data.
     */
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    /**
     * STREAM_CODEC calls this when the page is decoded from a network buffer.
     */
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    /**
     * This has to return the entry whose codecs are this class's CODEC and STREAM_CODEC.
     */
    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.CAULDRON_BREWING_RECIPE

    companion object {
        /**
         * The constructor reference lets the base class's codec build this subclass, not a generic
         * page.
         */
        val CODEC: MapCodec<BookCauldronBrewingRecipePage> = BookProcessingRecipePage.codec(::BookCauldronBrewingRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookCauldronBrewingRecipePage> = BookProcessingRecipePage.streamCodec(::BookCauldronBrewingRecipePage)
    }
}
