/*
 * Defines a book page that shows a title, a body text and a list of item entries, each entry
 * holding an item, an integer capacity and two text holders. The page is built from book JSON
 * through CODEC and sent to clients through STREAM_CODEC, which both build the same title, text,
 * items, anchor and condition values. On the client, prerenderMarkdown turns a raw title key into
 * a styled translated component and renders the body text before display. Search checks the title,
 * the translated item names and the body text in turn.
 */
package dev.evveto.witchery.integration.modonomicon.potion_effect

import com.klikli_dev.modonomicon.book.BookTextHolder
import com.klikli_dev.modonomicon.book.RenderedBookTextHolder
import com.klikli_dev.modonomicon.book.conditions.BookCondition
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition
import com.klikli_dev.modonomicon.book.page.BookPage
import com.klikli_dev.modonomicon.client.gui.book.markdown.BookTextRenderer
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.datafixers.util.Either
import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.client.resources.language.I18n
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.ComponentSerialization
import net.minecraft.network.chat.Style
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.level.Level
import java.util.Locale

/**
 * A book page with a title, a text and a list of items, each with a capacity and its own text and title.
 */
class BookPotionEffectPage(
    var title: BookTextHolder, var text: BookTextHolder,
    var items: List<Pair<ItemStackTemplate, Triple<Int, BookTextHolder, BookTextHolder>>>,
    id: String, condition: BookCondition
) : BookPage(id, condition) {

    fun hasTitle(): Boolean {
        return !this.title.isEmpty()
    }

    /** @return The page type for this page. */
    override fun type(): BookPageType<*> {
        return WitcheryPageRendererRegistry.POTION_EFFECT
    }

    /**
     * Turns an untranslated title into a bold translated component and renders the text as markdown.
     */
    override fun prerenderMarkdown(textRenderer: BookTextRenderer) {
        // The base page does its own prerendering first; the title and text conversions below then
        // run only on holders that do not already carry a component.
        super.prerenderMarkdown(textRenderer)

        // A title given as a plain string is treated as a translation key; its colour is read
        // through parentEntry's book theme.
        if (!this.title.hasComponent()) {
            this.title = BookTextHolder(
                Component.translatable(title.key).withStyle(
                    Style.EMPTY.withBold(true).withColor(
                        this.parentEntry.book.theme().palette().defaultTextColor()
                    )
                )
            )
        }

        // The original holder is kept inside the rendered holder together with the markdown
        // output, so the raw string stays available for search.
        if (!this.text.hasComponent()) {
            this.text = RenderedBookTextHolder(this.text, textRenderer.render(this.text.string))
        }
    }

    /**
     * Title and text are lowercased with the default locale but the query is not, so a query with
     * capitals fails these two checks.
     */
    override fun matchesQuery(query: String, level: Level?): Boolean {
        return (this.title.string.lowercase(Locale.getDefault()).contains(query)
                || this.itemStackMatchesQuery(query)
                || this.text.string.lowercase(Locale.getDefault()).contains(query))
    }

    /**
     * Checks whether any of the page's items matches the query. A null or blank query matches.
     *
     * @param query The query (lowercase).
     * @return True if the query matches one of the items.
     */
    fun itemStackMatchesQuery(query: String?): Boolean {
        // A null or blank query matches every page, so callers need not filter empty searches
        // themselves.
        if (query == null || query.isBlank()) {
            return true
        }
        // An empty items list gives false here, leaving the title and text checks to decide.
        return this.items.any { stack -> matchesQuery(stack.first, query) }
    }

    fun matchesQuery(stack: ItemStackTemplate, query: String?): Boolean {
        // Compares against the item name translated into the current client language. A null query
        // throws here, so the null check in itemStackMatchesQuery must run first.
        return I18n.get(stack.item().value().descriptionId).lowercase(Locale.getDefault()).contains(query!!)
    }

    companion object {
        /**
         * Either tries the component form before the string form. On encoding, a holder with a
         * component is written as a component and any other holder is written as its string.
         */
        private val TEXT_HOLDER_CODEC: Codec<BookTextHolder> = Codec.either(
            ComponentSerialization.CODEC, Codec.STRING
        ).xmap(
            { either: Either<Component, String> ->
                either.map(
                    { component: Component -> BookTextHolder(component) },
                    { key: String -> BookTextHolder(key) }) },
            { book: BookTextHolder -> if (book.hasComponent()) Either.left(book.component) else Either.right(book.string) })

        /**
         * Delegates both directions to BookTextHolder's own network methods.
         */
        private val TEXT_HOLDER_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookTextHolder> = StreamCodec.of(
            { buffer: RegistryFriendlyByteBuf, textHolder: BookTextHolder -> textHolder.toNetwork(buffer) },
            { buffer: RegistryFriendlyByteBuf -> BookTextHolder.fromNetwork(buffer) })

        /**
         * Reads an object such as {"text": ..., "text_title": ...} into Pair(text, title), and
         * both keys are required.
         */
        private val TEXTS_PAIR_CODEC: Codec<Pair<BookTextHolder, BookTextHolder>> = RecordCodecBuilder.create { instance ->
            instance.group(
                TEXT_HOLDER_CODEC.fieldOf("text").forGetter { it.first },
                TEXT_HOLDER_CODEC.fieldOf("text_title").forGetter { it.second }
            ).apply(instance, ::Pair)
        }

        /**
         * capacity defaults to 0, so an entry with only "item" and "texts" decodes as Pair(item,
         * Triple(0, text, title)). The Triple keeps text before title, matching the order in
         * TEXTS_PAIR_CODEC.
         */
        private val ITEM_EFFECT_ENTRY_CODEC: Codec<Pair<ItemStackTemplate, Triple<Int, BookTextHolder, BookTextHolder>>> =
            RecordCodecBuilder.create { instance ->
                instance.group(
                    ItemStackTemplate.CODEC.fieldOf("item")
                        .forGetter { it.first },
                    Codec.INT.optionalFieldOf("capacity", 0)
                        .forGetter { it.second.first },
                    TEXTS_PAIR_CODEC.fieldOf("texts")
                        .forGetter { p -> Pair(p.second.second, p.second.third) }
                ).apply(instance) { item, capacity, texts -> Pair(item, Triple(capacity, texts.first, texts.second)) }
            }

        private val ITEM_EFFECT_ENTRY_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Pair<ItemStackTemplate, Triple<Int, BookTextHolder, BookTextHolder>>> =
            StreamCodec.of(
                { buffer, data ->
                    ItemStackTemplate.STREAM_CODEC.encode(buffer, data.first)
                    // The capacity is a fixed four-byte int, and the decoder below must read the
                    // item, capacity, text and title in exactly this order.
                    buffer.writeInt(data.second.first)
                    TEXT_HOLDER_STREAM_CODEC.encode(buffer, data.second.second)
                    TEXT_HOLDER_STREAM_CODEC.encode(buffer, data.second.third)
                },
                {
                    val stack = ItemStackTemplate.STREAM_CODEC.decode(it)
                    val capacity = it.readInt()
                    val text = TEXT_HOLDER_STREAM_CODEC.decode(it)
                    val title = TEXT_HOLDER_STREAM_CODEC.decode(it)
                    Pair(stack, Triple(capacity, text, title))
                },
            )

        /**
         * Writes the entry count as a VarInt prefix, followed by each entry. The decoder reads
         * that count and then reads exactly that many entries.
         */
        private val ITEMS_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, List<Pair<ItemStackTemplate, Triple<Int, BookTextHolder, BookTextHolder>>>> =
            StreamCodec.of({ buffer, data ->
                buffer.writeVarInt(data.size)
                data.forEach { stack -> ITEM_EFFECT_ENTRY_STREAM_CODEC.encode(buffer, stack) }
            }, { buffer ->
                val size = buffer.readVarInt()
                // Preallocates the list to the announced size. A size of 0 yields an empty list
                // without reading any entries.
                val stacks =
                    ArrayList<Pair<ItemStackTemplate, Triple<Int, BookTextHolder, BookTextHolder>>>(size)
                for (i in 0..<size) {
                    stacks.add(ITEM_EFFECT_ENTRY_STREAM_CODEC.decode(buffer))
                }
                stacks
            },)

        /**
         * The JSON key "anchor" becomes the page id. Title and text fall back to
         * BookTextHolder.EMPTY, condition falls back to BookNoneCondition, and "items" is
         * required.
         */
        val CODEC: MapCodec<BookPotionEffectPage> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                TEXT_HOLDER_CODEC.optionalFieldOf("title", BookTextHolder.EMPTY)
                    .forGetter { obj -> obj.title },
                TEXT_HOLDER_CODEC.optionalFieldOf("text", BookTextHolder.EMPTY)
                    .forGetter { obj -> obj.text },
                ITEM_EFFECT_ENTRY_CODEC.listOf().fieldOf("items")
                    .forGetter { obj -> obj.items.toList() },
                Codec.STRING.fieldOf("anchor")
                    .forGetter { obj -> obj.id },
                BookCondition.CODEC.optionalFieldOf("condition", BookNoneCondition())
                    .forGetter { obj -> obj.condition },
            ).apply(instance) { title, text, items, id, condition ->
                BookPotionEffectPage(
                    title,
                    text,
                    items.toMutableList(),
                    id,
                    condition
                )
            }
        }

        /**
         * The wire order is title, items, text, anchor, condition, which differs from the
         * constructor order. The final lambda reorders the values, so the getter list and the
         * lambda's parameters must change together.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookPotionEffectPage> = StreamCodec.composite(
            TEXT_HOLDER_STREAM_CODEC,
            { obj: BookPotionEffectPage -> obj.title },
            ITEMS_STREAM_CODEC,
            { obj: BookPotionEffectPage -> obj.items.toList() },
            TEXT_HOLDER_STREAM_CODEC,
            { obj: BookPotionEffectPage -> obj.text },
            ByteBufCodecs.STRING_UTF8,
            { obj: BookPotionEffectPage -> obj.id },
            BookCondition.STREAM_CODEC,
            { obj: BookPotionEffectPage -> obj.condition },
        ) { title, items, text, anchor, condition ->
            BookPotionEffectPage(
                title,
                text,
                items.toMutableList(),
                anchor,
                condition
            )
        }
    }
}
