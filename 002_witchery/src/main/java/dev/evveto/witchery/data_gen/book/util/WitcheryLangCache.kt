package dev.evveto.witchery.data_gen.book.util

import com.klikli_dev.modonomicon.api.datagen.ModonomiconLanguageProvider
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap

/**
 * [ModonomiconLanguageProvider] implementation that captures every translation key/value
 * emitted to it, rejecting duplicate keys.
 */
class WitcheryLangCache(
    private var locale: String?,
) : ModonomiconLanguageProvider {

    private val data: MutableMap<String?, String?> = Object2ObjectOpenHashMap()

    fun data(): Map<String?, String?> = data

    override fun accept(key: String?, value: String?) {
        // put returns the previous value, so a non-null result means the key was already emitted
        // and generation fails with IllegalStateException.
        check(data.put(key, value) == null) { "Duplicate translation key $key" }
    }
}
