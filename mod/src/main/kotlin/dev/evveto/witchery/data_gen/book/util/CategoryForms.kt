package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel
import com.klikli_dev.modonomicon.api.datagen.research.ResearchNodeRef
import net.minecraft.world.item.ItemStackTemplate

/** [CategoryProviderBase.entry] with the category given first, as the General and Lycanthropy categories call it. */
fun entry(category: CategoryProviderBase, id: String, icon: ItemStackTemplate, configure: EntrySpec.() -> Unit): EntryProvider =
    category.entry(id, icon, configure)

/** [BookEntryModel.gatedBy] with the entry given first. */
fun gatedBy(entry: BookEntryModel, vararg refs: ResearchNodeRef): BookEntryModel = entry.gatedBy(*refs)
