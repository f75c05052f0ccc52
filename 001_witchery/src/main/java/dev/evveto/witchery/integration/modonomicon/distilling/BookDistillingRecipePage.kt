/*
 * Describes a Modonomicon book page that shows one distillery recipe. It is built from book JSON
 * through CODEC or from network data through STREAM_CODEC, and it reports the distilling page
 * type.
 */
package dev.evveto.witchery.integration.modonomicon.distilling

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec

import dev.evveto.witchery.content.recipe.distillery.DistilleryCraftingRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

class BookDistillingRecipePage : BookProcessingRecipePage<DistilleryCraftingRecipe> {
    /**
     * There is one constructor for each holder type, so each constructor reference in the
     * companion can resolve to either the JSON variant or the network variant.
     */
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    companion object {
        val CODEC: MapCodec<BookDistillingRecipePage> =
            BookProcessingRecipePage.codec(::BookDistillingRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookDistillingRecipePage> =
            BookProcessingRecipePage.streamCodec(::BookDistillingRecipePage)
    }

    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.DISTILLING_RECIPE
}
