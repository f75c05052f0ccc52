/*
 * A guidebook page that holds only the id of a symbology spell plus the usual anchor and
 * condition. It holds the id, not the path itself. CODEC reads and writes the page from book data,
 * and STREAM_CODEC sends it over the network. type() ties it to the SYMBOLOGY_PATH entry in
 * WitcheryPageRendererRegistry.
 */
package dev.evveto.witchery.integration.modonomicon.symbology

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
import net.minecraft.resources.Identifier

/**
 * A book page showing the path a symbology spell is drawn with, by the spell's id.
 */
class BookSymbologyPathPage(val spellId: Identifier, id: String, condition: BookCondition) : BookPage(id, condition) {

    /**
     * SYMBOLOGY_PATH is the entry registered under "symbology_path" with this class's codecs.
     */
    override fun type(): BookPageType<*> = WitcheryPageRendererRegistry.SYMBOLOGY_PATH

    companion object {
        /** "spell_id" is required; a missing anchor is empty and a missing condition a none condition. */
        val CODEC: MapCodec<BookSymbologyPathPage> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Identifier.CODEC.fieldOf("spell_id").forGetter { it.spellId },
                Codec.STRING.optionalFieldOf("anchor", "").forGetter { it.id },
                BookCondition.CODEC.optionalFieldOf("condition", BookNoneCondition()).forGetter { it.condition },
            ).apply(instance, ::BookSymbologyPathPage)
        }

        /**
         * This encodes the spell id, then the anchor, then the condition, in the same order as the
         * fields in CODEC. Only the Identifier is sent, so a page still decodes even when the
         * receiver has no spell with that id.
         */
        val STREAM_CODEC: StreamCodec<RegistryFriendlyByteBuf, BookSymbologyPathPage> = StreamCodec.composite(
            Identifier.STREAM_CODEC, { it.spellId },
            ByteBufCodecs.STRING_UTF8, { it.id },
            BookCondition.STREAM_CODEC, { it.condition },
            ::BookSymbologyPathPage,
        )
    }
}
