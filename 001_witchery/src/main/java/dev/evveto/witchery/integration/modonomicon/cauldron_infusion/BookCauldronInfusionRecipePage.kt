/*
 * Defines a Modonomicon book page that shows a CauldronInfusionRecipe, mirroring the cauldron
 * crafting page except for its recipe type and page type. Parsed JSON and received network data
 * each arrive as a data holder, which the codecs pass to the matching constructor and then to
 * BookProcessingRecipePage.
 */
package dev.evveto.witchery.integration.modonomicon.cauldron_infusion

import com.klikli_dev.modonomicon.book.page.BookProcessingRecipePage
import com.klikli_dev.modonomicon.book.page.BookRecipePage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.MapCodec

import dev.evveto.witchery.content.recipe.cauldron.CauldronInfusionRecipe
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry

import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec

class BookCauldronInfusionRecipePage : BookProcessingRecipePage<CauldronInfusionRecipe> {
    constructor(common: BookRecipePage.JsonDataHolder) : super(common)
    constructor(common: BookRecipePage.NetworkDataHolder) : super(common)

    /**
     * Returns CAULDRON_INFUSION_RECIPE rather than CAULDRON_RECIPE, which keeps infusion pages
     * apart from crafting pages.
     */
    override fun type(): BookPageType<*>? = WitcheryPageRendererRegistry.CAULDRON_INFUSION_RECIPE

    companion object {
        /**
         * The reference `::BookCauldronInfusionRecipePage` picks whichever constructor overload
         * takes the data holder type each helper passes.
         */
        val CODEC: MapCodec<BookCauldronInfusionRecipePage> = BookProcessingRecipePage.codec(::BookCauldronInfusionRecipePage)

        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookCauldronInfusionRecipePage> =
            BookProcessingRecipePage.streamCodec(::BookCauldronInfusionRecipePage)
    }

}
