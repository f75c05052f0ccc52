/*
 * Collects the translation key/value pairs that Modonomicon datagen passes to accept, and exposes
 * them as a read-only Map through data(). A repeated key throws IllegalStateException.
 */
package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.ModonomiconLanguageProvider
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap

class WitcheryLangCache(private var locale: String?) : ModonomiconLanguageProvider {
    private val data = Object2ObjectOpenHashMap<String?, String?>()
    fun data(): Map<String?, String?> = data
    override fun accept(key: String?, value: String?) {
        check(data.put(key, value) == null) { "Duplicate translation key $key" }
    }

}
