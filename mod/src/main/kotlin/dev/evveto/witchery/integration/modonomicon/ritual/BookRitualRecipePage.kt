/*
 * A guidebook page for a RitualRecipe. It adds only its type, a constructor for each data source,
 * and codecs built from those constructors to what BookProcessingRecipePage already does. type()
 * ties it to RITUAL_RECIPE in WitcheryPageRendererRegistry.
 */
package dev.evveto.witchery.integration.modonomicon.ritual

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.recipe.ritual.RitualRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

/**
 * Page for a RitualRecipe; the recipe loading and display come from BookProcessingRecipePage.
 */
class BookRitualRecipePage : BookProcessingRecipePage<RitualRecipe> {
    /**
     * CODEC uses this constructor for pages read from book data.
     */
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    /**
     * STREAM_CODEC uses this constructor for pages decoded from the network.
     */
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    /**
     * RITUAL_RECIPE is the entry registered with this class's own CODEC and STREAM_CODEC.
     */
    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.RITUAL_RECIPE

    companion object {
        /**
         * Passing the constructor reference makes the base class's codec build this page class.
         */
        val CODEC: MapCodec<BookRitualRecipePage> = BookProcessingRecipePage.codec(::BookRitualRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookRitualRecipePage> = BookProcessingRecipePage.streamCodec(::BookRitualRecipePage)
    }
}
