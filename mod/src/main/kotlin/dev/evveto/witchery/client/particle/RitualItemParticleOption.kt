/*
 * Holds the data for one ritual item particle: the item it shows, how many ticks it lives, and the
 * particle type it belongs to. The codec stores only the item and lifetime fields; the type is
 * passed in when the codec is built, so each decoded option refers back to the type that made that
 * codec.
 */
package dev.evveto.witchery.client.particle

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleType
import net.minecraft.world.item.ItemStackTemplate

/** A crumb of an item drawn into a ritual, showing the item, that lives [lifetime] ticks. */
class RitualItemParticleOption(
    private val type: ParticleType<RitualItemParticleOption>,
    val item: ItemStackTemplate,
    val lifetime: Int,
) : ParticleOptions {
    /**
     * Returns the type the codec supplied when decoding, not a value read from the encoded data.
     */
    override fun getType(): ParticleType<RitualItemParticleOption> = type

    companion object {
        fun codec(type: ParticleType<RitualItemParticleOption>): MapCodec<RitualItemParticleOption> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    ItemStackTemplate.CODEC.fieldOf("item").forGetter(RitualItemParticleOption::item),
                    Codec.INT.fieldOf("lifetime").forGetter(RitualItemParticleOption::lifetime)
                ).apply(instance) { item, lifetime -> RitualItemParticleOption(type, item, lifetime) }
            }
    }
}
