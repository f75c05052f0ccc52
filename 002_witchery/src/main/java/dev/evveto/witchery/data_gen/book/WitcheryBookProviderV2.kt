/*
 * Describes the witchery guidebook for the Modonomicon data generator: its name, tooltip, book
 * item, theme and categories. Each category provider is handed this book provider, and its
 * generated category is added to the book in the order listed.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.SingleBookSubProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookModel
import dev.evveto.witchery.Witchery

class WitcheryBookProviderV2 : SingleBookSubProvider("guidebook", "witchery") {

    override fun registerDefaultMacros(){

    }

    override fun bookName(): String {
        return "Guidebook"
    }


    override fun bookTooltip(): String? {
        return ""
    }

    /**
     * Starts from the base setup, then replaces the generated book item with the mod's own
     * guidebook item, applies the guidebook theme type and enables generation of entry hierarchy
     * research.
     */
    override fun additionalSetup(book: BookModel?): BookModel? {
        return super.additionalSetup(book)
            .withGenerateBookItem(false)
            .withCustomBookItem(Witchery.id("guidebook"))
            .withTheme {
                it.withType(Witchery.id("guidebook"))
            }.withGenerateEntryHierarchyResearch(true)
    }

    override fun generateCategories() {
        this.add(WitcheryGeneralCategoryProviderV2(this).generate())
        this.add(WitcheryBrewingCategoryProviderV2(this).generate())
        this.add(WitcheryRitualCategoryProviderV2(this).generate())
        this.add(WitcheryBrazierCategoryProviderV2(this).generate())
        this.add(WitcherySpiritWorldCategoryProviderV2(this).generate())
        this.add(WitcheryTarotCategoryProviderV2(this).generate())
        this.add(WitcherySymbologyCategoryProviderV2(this).generate())
        this.add(WitcheryVampirismCategoryProviderV2(this).generate())
        this.add(WitcheryLycanthropyCategoryProviderV2(this).generate())
    }
}
