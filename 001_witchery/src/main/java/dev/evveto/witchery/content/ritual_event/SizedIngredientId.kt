/*
 * Pairs an item identifier with a count, stored as an "item" field and an optional "count" field.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.resources.Identifier
import net.minecraft.util.ExtraCodecs

data class SizedIngredientId(
    val id: Identifier,
    val count: Int = 1
) {
    companion object {
        /**
         * Decoding rejects zero or negative counts, and a missing count decodes as 1, the same as
         * the constructor default.
         */
        val CODEC: Codec<SizedIngredientId> = RecordCodecBuilder.create { inst ->
            inst.group(
                Identifier.CODEC.fieldOf("item").forGetter { it.id },
                ExtraCodecs.POSITIVE_INT.optionalFieldOf("count", 1).forGetter { it.count }
            ).apply(inst, ::SizedIngredientId)
        }
    }
}
