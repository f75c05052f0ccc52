package dev.evveto.witchery.data_gen.book.research

import com.klikli_dev.modonomicon.api.datagen.research.ResearchNodeRef
import dev.evveto.witchery.Witchery

/** The guidebook's own research nodes that entries are gated on. */
object WitcheryResearchNodes {
    val ROOT = ResearchNodeRef { Witchery.id("root") }
    val GENERAL_ALTAR = ResearchNodeRef { Witchery.id("general_altar") }
    val TAROT_READING_VIEWED = ResearchNodeRef { Witchery.id("tarot_reading_viewed") }
}
