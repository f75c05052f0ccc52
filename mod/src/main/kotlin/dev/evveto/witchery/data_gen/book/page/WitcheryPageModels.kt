/*
 * Builds the JSON for the guidebook's own page types when data is generated. The recipe page
 * models only fix a page type id, and their recipe fields come from the base recipe page model.
 * The other models gather their fields through chained with and add calls, then put them into the
 * page JSON in write. Every item is encoded with the item stack template codec through one shared
 * helper at the end.
 */
package dev.evveto.witchery.data_gen.book.page

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.klikli_dev.modonomicon.api.datagen.book.page.BookPageModel
import com.klikli_dev.modonomicon.api.datagen.book.page.BookRecipePageModel
import com.klikli_dev.modonomicon.book.BookTextHolder
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.Witchery
import net.minecraft.network.chat.ComponentSerialization
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.level.ItemLike

// Generated pages of the guidebook's own page types; each type id names the page class that reads it
// (WitcheryPageRendererRegistry).

class BookSpinningRecipePageModel : BookRecipePageModel<BookSpinningRecipePageModel>(Witchery.id("spinning_recipe")) {
    /**
     * create gives a fresh model to chain setters on; the same pattern repeats for each page type
     * below.
     */
    companion object { fun create() = BookSpinningRecipePageModel() }
}

class BookCauldronCraftingPageModel : BookRecipePageModel<BookCauldronCraftingPageModel>(Witchery.id("cauldron_recipe")) {
    companion object { fun create() = BookCauldronCraftingPageModel() }
}

class BookDistillingPageModel : BookRecipePageModel<BookDistillingPageModel>(Witchery.id("distilling_recipe")) {
    companion object { fun create() = BookDistillingPageModel() }
}

class BookCauldronBrewingPageModel : BookRecipePageModel<BookCauldronBrewingPageModel>(Witchery.id("cauldron_brewing_recipe")) {
    companion object { fun create() = BookCauldronBrewingPageModel() }
}

class BookOvenFumingPageModel : BookRecipePageModel<BookOvenFumingPageModel>(Witchery.id("oven_fuming_recipe")) {
    companion object { fun create() = BookOvenFumingPageModel() }
}

class BookBrazierPassivePageModel : BookRecipePageModel<BookBrazierPassivePageModel>(Witchery.id("brazier_passive_recipe")) {
    companion object { fun create() = BookBrazierPassivePageModel() }
}

class BookBrazierSummoningPageModel : BookRecipePageModel<BookBrazierSummoningPageModel>(Witchery.id("brazier_recipe")) {
    companion object { fun create() = BookBrazierSummoningPageModel() }
}

class BookCauldronInfusionPageModel : BookRecipePageModel<BookCauldronInfusionPageModel>(Witchery.id("cauldron_infusion_recipe")) {
    companion object { fun create() = BookCauldronInfusionPageModel() }
}

class BookRitualPageModel : BookRecipePageModel<BookRitualPageModel>(Witchery.id("ritual_recipe")) {
    companion object { fun create() = BookRitualPageModel() }
}

/** The path of a symbology spell, by the spell's id. */
class BookSymbologyPathPageModel : BookPageModel<BookSymbologyPathPageModel>(Witchery.id("symbology_path")) {
    /**
     * Set through withSpellId and written in write as its string form under spell_id.
     */
    private var spellId: Identifier? = null

    fun withSpellId(id: Identifier) = apply { spellId = id }

    override fun write(json: JsonObject) = json.addProperty("spell_id", spellId.toString())

    companion object { fun create() = BookSymbologyPathPageModel() }
}

/** Potion ingredients, each with the capacity it takes and its own title and text. */
class BookPotionEffectPageModel : BookPageModel<BookPotionEffectPageModel>(Witchery.id("potion_effect")) {
    /**
     * Filled in call order by addItem, and write puts this same array under items.
     */
    private val items = JsonArray()

    /**
     * Each call adds an object of the form {item, capacity, texts: {text, text_title}}, with title
     * and text stored as the plain strings given.
     */
    fun addItem(item: ItemLike, capacity: Int, title: String, text: String) = apply {
        items.add(JsonObject().apply {
            add("item", itemJson(item))
            addProperty("capacity", capacity)
            add("texts", JsonObject().apply { addProperty("text", text); addProperty("text_title", title) })
        })
    }

    override fun write(json: JsonObject) = json.add("items", items)

    companion object { fun create() = BookPotionEffectPageModel() }
}

/** Potion ingredients under a title, each with its own text. */
class BookPotionPageModel : BookPageModel<BookPotionPageModel>(Witchery.id("potion_model")) {
    /**
     * An empty title means an untitled page, so write leaves the title key out.
     */
    private var title = ""
    private val items = JsonArray()

    fun withTitle(title: String) = apply { this.title = title }

    fun addItem(item: ItemLike, text: BookTextHolder) = apply {
        items.add(JsonObject().apply {
            add("item", itemJson(item))
            // A text that holds a component is written as serialized component JSON, and a failed
            // encode throws IllegalStateException; any other text is written as its key string
            // only.
            if (text.hasComponent()) add("text", ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, text.component).getOrThrow(::IllegalStateException))
            else addProperty("text", text.key)
        })
    }

    override fun write(json: JsonObject) {
        if (title.isNotEmpty()) json.addProperty("title", title)
        json.add("items", items)
    }

    companion object { fun create() = BookPotionPageModel() }
}

/**
 * Wraps the item in a template and encodes it, throwing IllegalStateException if encoding fails.
 */
private fun itemJson(item: ItemLike) = ItemStackTemplate.CODEC.encodeStart(JsonOps.INSTANCE, ItemStackTemplate(item.asItem())).getOrThrow(::IllegalStateException)
