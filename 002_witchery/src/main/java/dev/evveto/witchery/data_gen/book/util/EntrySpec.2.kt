package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.CategoryProviderBase
import com.klikli_dev.modonomicon.api.datagen.EntryProvider
import com.klikli_dev.modonomicon.api.datagen.book.BookEntryModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookAndConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookModLoadedConditionModel
import com.klikli_dev.modonomicon.api.datagen.book.condition.BookResearchNodeUnlockedConditionModel
import com.klikli_dev.modonomicon.api.datagen.research.ResearchNodeRef
import net.minecraft.world.item.ItemStackTemplate

/**
 * Build an entry in this category. The provided [configure] lambda receives the [EntrySpec]
 * before it is returned as the entry's provider.
 */
fun CategoryProviderBase.entry(id: String, icon: ItemStackTemplate, configure: EntrySpec.() -> Unit): EntryProvider {
    // The spec receives this category as its owner, and configure runs before the spec is returned
    // as the provider.
    val spec = EntrySpec(id, icon, this)
    spec.configure()
    return spec
}

/** Gate this entry behind every given research node being unlocked. */
fun BookEntryModel.gatedBy(vararg refs: ResearchNodeRef): BookEntryModel {
    // Each ref becomes its own unlock condition; they are combined with AND, so every node must be
    // unlocked.
    val models = refs.map { BookResearchNodeUnlockedConditionModel.create().withNode(it.id()) }.toTypedArray()
    return gatedByConditions(*models)
}

/** Gate this entry behind the given mod being loaded. */
fun BookEntryModel.gatedByModLoaded(modId: String): BookEntryModel =
    gatedByConditions(BookModLoadedConditionModel.create().withModId(modId))

/**
 * Combine [conditions] with the entry's existing condition, flattening into an existing AND
 * condition; a single resulting condition is set directly instead of being wrapped.
 */
private fun BookEntryModel.gatedByConditions(vararg conditions: BookConditionModel<*>): BookEntryModel {
    // With no conditions given, any existing condition is kept unchanged, so gatedBy() with no
    // refs is a no-op.
    if (conditions.isEmpty()) return this
    val existing = condition
    // Merging into an existing AND keeps chained calls flat. gatedBy(a) sets a alone, then
    // gatedByModLoaded(m) gives AND(a, m), and a later gatedBy(b) gives AND(a, m, b).
    val children: Array<out BookConditionModel<*>> = when (existing) {
        null -> conditions
        is BookAndConditionModel -> existing.children + conditions
        else -> arrayOf<BookConditionModel<*>>(existing) + conditions
    }
    // A single condition is set directly rather than as an AND with one child.
    return if (children.size == 1) {
        withCondition(children[0])
    } else {
        withCondition(BookAndConditionModel.create().withChildren(*children))
    }
}
