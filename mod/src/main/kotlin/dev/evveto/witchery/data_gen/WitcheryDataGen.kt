/*
 * Registers the mod's data providers with the client data-gathering event, and each provider
 * writes its own files into the run's output. The guidebook provider and the guidebook lang
 * provider share one English lang cache: the book provider stores the book's texts in it, and the
 * lang provider writes them out as the English lang file.
 */
package dev.evveto.witchery.data_gen

import dev.evveto.witchery.data_gen.bootstrap.WitcheryRegistryDataGen
import com.klikli_dev.modonomicon.api.datagen.BookProvider
import dev.evveto.witchery.data_gen.book.WitcheryBookProviderV2
import dev.evveto.witchery.data_gen.book.util.WitcheryLangCache
import dev.evveto.witchery.data_gen.lang.WitcheryBookLangProvider
import dev.evveto.witchery.data_gen.model.WitcheryModelProvider
import net.neoforged.neoforge.data.event.GatherDataEvent

/**
 * The data run's entry: adds every provider the mod holds, each writing its files under the run's
 * output folder.
 */
object WitcheryDataGen {
    fun gatherData(event: GatherDataEvent.Client) {
        event.createProvider(::WitcheryMendingConversionProvider)
        event.createProvider(::WitcheryVillagerTradeTagProvider)
        event.createProvider(::WitcheryPoiTypeTagProvider)
        event.createProvider(::WitcheryRegistryDataGen)
        event.createProvider { output, _ -> WitcheryModelProvider(output) }
        // The same instance goes to both book providers, because the lang provider writes only
        // what was stored in this cache.
        val bookLang = WitcheryLangCache("en_us")
        event.createProvider { output, registries -> BookProvider(output, registries, bookLang, listOf(WitcheryBookProviderV2())) }
        event.createProvider { output, _ -> WitcheryBookLangProvider(output, bookLang) }
    }
}
