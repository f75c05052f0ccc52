package dev.evveto.witchery.data_gen.book.research

import com.klikli_dev.modonomicon.api.datagen.book.condition.BookAdvancementConditionModel
import com.klikli_dev.modonomicon.api.datagen.research.ResearchNodeRef
import net.minecraft.resources.Identifier

/**
 * Gates of the guidebook opened by advancements. A gate is the research node of its advancement's id
 * (for entries, through gatedBy) and the condition of having that advancement (for categories).
 */
object WitcheryAdvancementGates {
    fun gate(advancement: Identifier): Gate = Gate(advancement)

    class Gate(private val advancement: Identifier) : BookAdvancementConditionModel(), ResearchNodeRef {
        init {
            withAdvancementId(advancement)
        }

        override fun id(): Identifier = advancement
    }
}
