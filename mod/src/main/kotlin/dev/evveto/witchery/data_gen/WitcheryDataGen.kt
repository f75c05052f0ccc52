package dev.evveto.witchery.data_gen

import dev.evveto.witchery.data_gen.bootstrap.WitcheryRegistryDataGen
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
    }
}
