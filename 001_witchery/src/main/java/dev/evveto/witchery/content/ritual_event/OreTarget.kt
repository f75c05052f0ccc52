/*
 * Describes one ore block that a ritual event targets, with an optional deepslate variant and the
 * block that replaces each, which defaults to stone and deepslate.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.resources.Identifier
import java.util.Optional

data class OreTarget(
    val oreId: Identifier,
    val deepslateOreId: Optional<Identifier> = Optional.empty(),
    val replacementId: Identifier = Identifier.parse("minecraft:stone"),
    val deepslateReplacementId: Identifier = Identifier.parse("minecraft:deepslate")
) {
    companion object {
        /**
         * Only "ore" is required; a missing "deepslate_ore" decodes to an empty Optional, and the
         * replacement fields fall back to the same defaults as the constructor.
         */
        val CODEC: Codec<OreTarget> = RecordCodecBuilder.create { i ->
            i.group(
                Identifier.CODEC.fieldOf("ore").forGetter { it.oreId },
                Identifier.CODEC.optionalFieldOf("deepslate_ore").forGetter { it.deepslateOreId },
                Identifier.CODEC.optionalFieldOf("replacement", Identifier.parse("minecraft:stone")).forGetter { it.replacementId },
                Identifier.CODEC.optionalFieldOf("deepslate_replacement", Identifier.parse("minecraft:deepslate")).forGetter { it.deepslateReplacementId }
            ).apply(i, ::OreTarget)
        }
    }
}
