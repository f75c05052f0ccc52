/*
 * Builds one guide book entry for Modonomicon's data generator: a titled text page followed by an
 * image page. generatePages supplies the pages, and the other overrides give the entry's name, id,
 * icon and background, with the name and id taken from the constructor id.
 */
package dev.evveto.witchery.data_gen.book.entry.werewolf

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryBackground
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookImagePageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookTextPageModel
import com.mojang.datafixers.util.Pair

import dev.evveto.witchery.Witchery

import net.minecraft.world.item.Items

class WerewolfLevelFourEntryProvider(val id: String, parent: CategoryProviderBase?) :
    EntryProvider(parent) {

    override fun generatePages() {
        // Title and text are translation keys made by joining the category id and the entry id, so
        // category "werewolf" with id "level_four" gives "werewolf.level_four.title.1".
        page(id) {
            BookTextPageModel.create().withTitle(parent.categoryId() + "." + id + ".title.1")
                .withText(parent.categoryId() + "." + id + ".page.1")
        }
        page("wicker_image") {
            BookImagePageModel.create()
                .withImages(Witchery.id("textures/gui/modonomicon/images/blood_wicker.png"))
        }
    }

    override fun entryName(): String {
        // Only the first character is uppercased, so "level_four" becomes "Level_four" and the
        // underscore stays.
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
