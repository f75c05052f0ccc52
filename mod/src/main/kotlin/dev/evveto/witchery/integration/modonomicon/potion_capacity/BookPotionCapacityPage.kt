/*
 * A guidebook page with a title and a list of entries, where each entry pairs an item with its own
 * text. CODEC reads and writes the page from book data, and STREAM_CODEC sends it over the
 * network. Both carry the same four values: title, items, anchor and condition. The anchor is
 * stored as BookPage's id, and type() ties the page to the POTION_MODEL entry in
 * WitcheryPageRendererRegistry.
 */
package dev.evveto.witchery.integration.modonomicon.potion_capacity

import com.klikli_dev.modonomicon.book.BookTextHolder
import com.klikli_dev.modonomicon.book.conditions.BookCondition
import com.klikli_dev.modonomicon.book.conditions.BookNoneCondition
import com.klikli_dev.modonomicon.book.page.BookPage
import com.klikli_dev.modonomicon.data.BookPageType
import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.integration.modonomicon.WitcheryPageRendererRegistry
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.ByteBufCodecs
import net.minecraft.network.codec.StreamCodec
import net.minecraft.world.item.ItemStackTemplate

/**
 * A book page listing the ingredients that change a potion's capacity under a title, each with its own text.
 */
class BookPotionCapacityPage(
    val title: BookTextHolder, val items: List<Pair<ItemStackTemplate, BookTextHolder>>, id: String, condition: BookCondition
) : BookPage(id, condition) {

    /**
     * POTION_MODEL is the entry registered under "potion_model", and its codecs are the ones
     * below.
     */
    override fun type(): BookPageType<*> = WitcheryPageRendererRegistry.POTION_MODEL

    companion object {
        /**
         * Each entry is an object with a required "item" and a required "text". The two decoded
         * fields are passed to ::Pair, which builds a Kotlin Pair in that order.
         */
        private val ITEM_CODEC: Codec<Pair<ItemStackTemplate, BookTextHolder>> = RecordCodecBuilder.create { instance ->
            instance.group(
                ItemStackTemplate.CODEC.fieldOf("item").forGetter { it.first },
                BookTextHolder.CODEC.fieldOf("text").forGetter { it.second },
            ).apply(instance, ::Pair)
        }

        /**
         * On the network, an entry is the item followed by its text, and it is decoded in the same
         * order.
         */
        private val ITEM_STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, Pair<ItemStackTemplate, BookTextHolder>> = StreamCodec.composite(
            ItemStackTemplate.STREAM_CODEC, { it.first },
            BookTextHolder.STREAM_CODEC, { it.second },
            ::Pair,
        )

        /** "items" is required; a missing title or anchor is empty and a missing condition a none condition. */
        val CODEC: MapCodec<BookPotionCapacityPage> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                BookTextHolder.CODEC.optionalFieldOf("title", BookTextHolder.EMPTY).forGetter { it.title },
                ITEM_CODEC.listOf().fieldOf("items").forGetter { it.items },
                Codec.STRING.optionalFieldOf("anchor", "").forGetter { it.id },
                BookCondition.CODEC.optionalFieldOf("condition", BookNoneCondition()).forGetter { it.condition },
            ).apply(instance, ::BookPotionCapacityPage)
        }

        /**
         * This writes the title, then the items as a length-prefixed list, then the anchor as a
         * UTF-8 string, then the condition, and reads them back in that order. For example, two
         * entries (a, t1) and (b, t2) go out as the count 2, then a, t1, b and t2.
         * ByteBufCodecs.list() is called with no size limit here. A missing JSON anchor is sent as
         * an empty string.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookPotionCapacityPage> = StreamCodec.composite(
            BookTextHolder.STREAM_CODEC, { it.title },
            ITEM_STREAM_CODEC.apply(ByteBufCodecs.list()), { it.items },
            ByteBufCodecs.STRING_UTF8, { it.id },
            BookCondition.STREAM_CODEC, { it.condition },
            ::BookPotionCapacityPage,
        )
    }
}
