/*
 * Declares guidebook categories that have an id, a display name and the guidebook item as their
 * icon, but no entries.
 */
package dev.evveto.witchery.data_gen.book

import com.klikli_dev.modonomicon.api.datagen.CategoryProvider
import com.klikli_dev.modonomicon.api.datagen.ModonomiconProviderBase
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.data_gen.lang.WitcheryBookLangProvider

/**
 * A category the book provider names whose entries no part gives yet: its id, its name made from
 * the id, and the guidebook as icon.
 */
abstract class WitcheryNamedCategoryProvider(parent: ModonomiconProviderBase, private val id: String) : CategoryProvider(parent) {
    override fun categoryId(): String = id
    /**
     * The name comes from the id, so "spirit_world" shows as "Spirit World".
     */
    override fun categoryName(): String = WitcheryBookLangProvider.formatId(id)
    override fun categoryIcon(): BookIconModel = BookIconModel.create(WitcheryItems.GUIDEBOOK.get())
    /**
     * Left empty, so these categories are written with no entries of their own.
     */
    override fun generateEntries() {}
}

/**
 * Each subclass only fixes the id that its category is written under.
 */
class WitcheryRitualCategoryProviderV2(parent: ModonomiconProviderBase) : WitcheryNamedCategoryProvider(parent, "ritual")
class WitcheryBrazierCategoryProviderV2(parent: ModonomiconProviderBase) : WitcheryNamedCategoryProvider(parent, "brazier")
class WitcherySpiritWorldCategoryProviderV2(parent: ModonomiconProviderBase) : WitcheryNamedCategoryProvider(parent, "spirit_world")
class WitcheryVampirismCategoryProviderV2(parent: ModonomiconProviderBase) : WitcheryNamedCategoryProvider(parent, "vampirism")
