/*
 * Holds the one value a Z particle needs, its scale, and reports the mod's registered ZZZ particle
 * type.
 */
package dev.evveto.witchery.client.particle

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryParticleTypes
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleType

/** A "Z" rising off a sleeper, drawn [scale] times its size. */
data class ZzzData(val scale: Float) : ParticleOptions {
    override fun getType(): ParticleType<ZzzData> = WitcheryParticleTypes.ZZZ.get()

    companion object {
        // Encoded as a map with one float field, "scale", which decoding wraps in a ZzzData and
        // encoding reads back out.
        val CODEC: MapCodec<ZzzData> = Codec.FLOAT.fieldOf("scale").xmap(::ZzzData, ZzzData::scale)
    }
}
