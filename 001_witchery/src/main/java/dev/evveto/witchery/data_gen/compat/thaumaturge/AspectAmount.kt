/*
 * Pairs an aspect identifier with an integer amount, and provides a codec that reads and writes
 * the pair as an object with aspect and amount fields.
 */
package dev.evveto.witchery.data_gen.compat.thaumaturge

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.resources.Identifier

data class AspectAmount(
    val aspect: Identifier,
    val amount: Int
) {
    companion object {
        /**
         * Both fields are required when decoding. The amount accepts any Int, including zero or a
         * negative value.
         */
        val CODEC: Codec<AspectAmount> =
            RecordCodecBuilder.create { instance ->
                instance.group(
                    Identifier.CODEC.fieldOf("aspect").forGetter(AspectAmount::aspect),
                    Codec.INT.fieldOf("amount").forGetter(AspectAmount::amount)
                ).apply(instance, ::AspectAmount)
            }
    }
}
