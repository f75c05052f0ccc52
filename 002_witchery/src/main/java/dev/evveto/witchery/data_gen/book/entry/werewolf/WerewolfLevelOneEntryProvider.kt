/*
 * Builds a guide book entry with a single text page for Modonomicon's data generator, returning
 * the constructor id as the entry id, a capitalized form of it as the name, and a fixed icon and
 * background.
 */
package dev.evveto.witchery.data_gen.book.entry.werewolf

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryBackground
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookTextPageModel
import com.mojang.datafixers.util.Pair

import net.minecraft.world.item.Items

class WerewolfLevelOneEntryProvider(val id: String, parent: CategoryProviderBase?) :
    EntryProvider(parent) {

    override fun generatePages() {
        // Title and text are translation keys of the form category id, ".", entry id, then a
        // suffix; markdown is turned on for the title here, which the other werewolf entries do
        // not do.
        page(id) {
            BookTextPageModel.create().withTitle(parent.categoryId() + "." + id + ".title.1")
                .withText(parent.categoryId() + "." + id + ".page.1").withUseMarkdownInTitle(true)
        }
    }

    override fun entryName(): String {
        return id.replaceFirstChar(Char::uppercaseChar)
    }

    override fun entryDescription(): String {
        return ""
    }

    override fun entryBackground(): Pair<Int, Int> {
        return EntryBackground.DEFAULT
    }

    override fun entryIcon(): BookIconModel {
        return BookIconModel.create(Items.MUTTON)
    }

    override fun entryId(): String {
        return id
    }
}
