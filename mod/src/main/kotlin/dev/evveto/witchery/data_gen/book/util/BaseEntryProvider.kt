package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookIconModel
import net.minecraft.world.item.ItemStackTemplate

/**
 * An entry of the guidebook known by its id and icon item; subclasses give its name, description
 * and pages.
 */
abstract class BaseEntryProvider(
    private val id: String,
    private val icon: ItemStackTemplate,
    parent: CategoryProviderBase
) : EntryProvider(parent) {
    open fun getId(): String = id
    open fun getIcon(): ItemStackTemplate = icon

    override fun entryId(): String = getId()
    override fun entryIcon(): BookIconModel = BookIconModel.create(getIcon())
}
