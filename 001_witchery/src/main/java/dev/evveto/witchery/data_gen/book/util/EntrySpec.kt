/*
 * Kotlin helpers for Modonomicon book datagen. entry builds an EntrySpec for this category and
 * runs the configure block on it. The two gating helpers turn research refs or a mod id into
 * condition models and pass them to gatedByConditions, which merges them into whatever condition
 * the entry already has.
 */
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

fun CategoryProviderBase.entry(
    id: String,
    icon: ItemStackTemplate,
    configure: EntrySpec.() -> Unit
): EntryProvider =
    EntrySpec(id, icon, this).apply(configure)

fun BookEntryModel.gatedBy(vararg refs: ResearchNodeRef): BookEntryModel {
    // Each ref becomes a research-node-unlocked condition, typed as BookConditionModel<*> so the
    // array can be spread into the vararg; with no refs the array is empty and the entry comes
    // back unchanged.
    val conditions = refs.map { ref ->
        BookResearchNodeUnlockedConditionModel.create().withNode(ref.id())
    }.toTypedArray<BookConditionModel<*>>()
    return gatedByConditions(this, *conditions)
}

fun BookEntryModel.gatedByModLoaded(modId: String): BookEntryModel {
    val conditions = arrayOf<BookConditionModel<*>>(
        BookModLoadedConditionModel.create().withModId(modId)
    )
    return gatedByConditions(this, *conditions)
}

/**
 * Adds the given conditions to the entry, merging them with any existing condition
 * into a single AND condition when more than one applies.
 */
private fun gatedByConditions(
    entry: BookEntryModel,
    vararg conditions: BookConditionModel<*>
): BookEntryModel {
    if (conditions.isEmpty()) return entry
    // An existing AND is flattened, not nested: AND(A,B) plus C gives AND(A,B,C), while a lone
    // existing X plus Y gives AND(X,Y).
    val children = when (val existing = entry.condition) {
        null -> conditions
        is BookAndConditionModel -> existing.children + conditions
        else -> arrayOf(existing) + conditions
    }
    return when {
        // A single condition is set directly, with no one-child AND wrapper around it.
        children.size == 1 -> entry.withCondition(children[0])
        else -> entry.withCondition(
            BookAndConditionModel.create().withChildren(*children)
        )
    }
}
