/*
 * A guidebook page for a SpinningWheelRecipe. The recipe handling comes from
 * BookProcessingRecipePage; this class adds only its type, its two constructors and the codecs
 * built from them. type() ties the page to SPINNING_RECIPE in WitcheryPageRendererRegistry.
 */
package dev.evveto.witchery.integration.modonomicon.spinning

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.content.recipe.spinning_wheel.SpinningWheelRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

/**
 * Page for a SpinningWheelRecipe; the recipe loading and display come from BookProcessingRecipePage.
 */
class BookSpinningRecipePage : BookProcessingRecipePage<SpinningWheelRecipe> {
    /**
     * This builds the page when it is loaded from book data through CODEC.
     */
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    /**
     * This builds the page when it is received over the network through STREAM_CODEC.
     */
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    /**
     * SPINNING_RECIPE is registered with this class's own codecs, so the id and the codecs match.
     */
    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.SPINNING_RECIPE

    companion object {
        /**
         * The constructor reference lets the base class's codec build this subclass.
         */
        val CODEC: MapCodec<BookSpinningRecipePage> = BookProcessingRecipePage.codec(::BookSpinningRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookSpinningRecipePage> = BookProcessingRecipePage.streamCodec(::BookSpinningRecipePage)
    }
}
