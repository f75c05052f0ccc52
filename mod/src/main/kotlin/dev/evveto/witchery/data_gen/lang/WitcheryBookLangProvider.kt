package dev.evveto.witchery.data_gen.lang

import com.google.gson.JsonObject
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.data_gen.book.util.WitcheryLangCache
import net.minecraft.data.CachedOutput
import net.minecraft.data.DataProvider
import net.minecraft.data.PackOutput
import java.util.concurrent.CompletableFuture

/**
 * Writes the guidebook's texts, gathered in [lang] while the book provider ran, as the mod's
 * English lang file (keys sorted).
 */
class WitcheryBookLangProvider(private val output: PackOutput, private val lang: WitcheryLangCache) : DataProvider {
    override fun run(output: CachedOutput): CompletableFuture<*> {
        val json = JsonObject()
        lang.data().toSortedMap(compareBy { it }).forEach { (key, value) -> json.addProperty(key, value) }
        return DataProvider.saveStable(output, json, this.output.outputFolder.resolve("assets/${Witchery.MODID}/lang/en_us.json"))
    }

    override fun getName(): String = "Guidebook lang"

    companion object {
        /** The display name of an id: "mutandis_extremis" gives "Mutandis Extremis". */
        fun formatId(id: String): String = id.split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }
    }
}
