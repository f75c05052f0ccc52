/*
 * Describes a Modonomicon book page that shows one oven recipe, decoded from book JSON or from the
 * network, and reports the oven fuming page type.
 */
package dev.evveto.witchery.integration.modonomicon.oven

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec

import dev.evveto.witchery.content.recipe.oven.OvenCookingRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

class BookOvenRecipePage : BookProcessingRecipePage<OvenCookingRecipe> {

    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    companion object {
        // Kotlin resolves ::BookOvenRecipePage to whichever constructor overload matches the
        // holder type that codec or streamCodec expects, so the two codecs can share one
        // reference.
        val CODEC: MapCodec<BookOvenRecipePage> = BookProcessingRecipePage.codec(::BookOvenRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookOvenRecipePage> =
            BookProcessingRecipePage.streamCodec(::BookOvenRecipePage)
    }

    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.OVEN_FUMING_RECIPE
}
