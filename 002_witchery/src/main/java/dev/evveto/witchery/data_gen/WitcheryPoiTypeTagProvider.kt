/*
 * Generates the point-of-interest type tag data for the witchery namespace by adding the fortune
 * teller POI key to the vanilla acquirable job site tag.
 */
package dev.evveto.witchery.data_gen

import dev.evveto.witchery.core.registry.WitcheryVillagers
import java.util.concurrent.CompletableFuture
import net.minecraft.core.HolderLookup
import net.minecraft.data.PackOutput
import net.minecraft.data.tags.PoiTypeTagsProvider
import net.minecraft.tags.PoiTypeTags

class WitcheryPoiTypeTagProvider(output: PackOutput, lookupProvider: CompletableFuture<HolderLookup.Provider>) : PoiTypeTagsProvider(output, lookupProvider, "witchery") {
    override fun addTags(registries: HolderLookup.Provider) {
        // The entry is optional, so the tag still loads if that key is not registered.
        this.tag(PoiTypeTags.ACQUIRABLE_JOB_SITE).addOptional(WitcheryVillagers.FORTUNE_TELLER_KEY)
    }
}
