/*
 * A ritual event that sprays particles of one registered type above the ritual block on every tick
 * until its duration is reached. Each tick scatters particleCount particles in a disc centred over
 * the block, each with a small random upward-biased motion. Finishing depends on tickCounter,
 * which this class only reads. The codec stores both the configuration and the progress fields, so
 * a saved event resumes where it stopped.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import kotlin.jvm.optionals.getOrNull
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * The last four parameters are run-time progress, not configuration, and are handed to inherited
 * properties in init.
 */
class SpawnParticlesRitualEvent(
    val particleId: Identifier,
    val particleCount: Int,
    val spread: Float,
    val speed: Float,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {
    /**
     * These properties belong to RitualEvent, which is built with only ID, so they are set here
     * after the superclass is constructed.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps the configuration and delay but drops finished state, tick count and elapsed delay, so
     * the copy starts from the beginning.
     */
    override fun fresh() = SpawnParticlesRitualEvent(
        particleId,
        particleCount,
        spread,
        speed,
        duration,
        delay = delay
    )

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        val spreadHorizontal = spread
        // With the default spread 1.5, particles land up to 1.5 blocks out horizontally and 0 to
        // 0.75 blocks above the starting height.
        val spreadVertical = spread * 0.5

        // An unknown id or a particle type that needs extra options gives null, which skips
        // spawning, but the finish check below still runs.
        val pType = BuiltInRegistries.PARTICLE_TYPE.getOptional(particleId)
            .getOrNull() as? SimpleParticleType

        if (pType != null) {
            val rng = level.random

            for (i in 0 until particleCount) {
                // Random point in a disc above the ritual centre
                val angle = rng.nextDouble() * PI * 2.0
                val radius = rng.nextDouble() * spreadHorizontal

                val x = pos.x + 0.5 + cos(angle) * radius
                // The height starts one block above the ritual block.
                val y = pos.y + 1.0 + (rng.nextDouble() * spreadVertical)
                val z = pos.z + 0.5 + sin(angle) * radius

                // With speed 0.05, horizontal velocity falls in -0.025 to 0.025 and vertical in 0
                // to 0.05, so particles only drift upward.
                val vx = (rng.nextDouble() - 0.5) * speed
                val vy = rng.nextDouble() * speed
                val vz = (rng.nextDouble() - 0.5) * speed

                // A count of 0 makes the offsets act as the particle's motion vector
                level.sendParticles(
                    pType,
                    x,
                    y,
                    z,
                    0,
                    vx,
                    vy,
                    vz,
                    1.0
                )
            }
        }

        // A duration of 0 finishes on the first tick after one burst, and any other value waits
        // until tickCounter reaches it.
        if (duration == 0 || tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("spawn_particles")

        /**
         * Defaults apply to missing fields, so a data entry only needs "particle", and a bare
         * entry gets 5 particles over 40 ticks.
         */
        val CODEC: MapCodec<SpawnParticlesRitualEvent> =
            RecordCodecBuilder.mapCodec { inst ->
                inst.group(
                    Identifier.CODEC.fieldOf("particle").forGetter { it.particleId },
                    Codec.INT.optionalFieldOf("particle_count", 5).forGetter { it.particleCount },
                    Codec.FLOAT.optionalFieldOf("spread", 1.5f).forGetter { it.spread },
                    Codec.FLOAT.optionalFieldOf("speed", 0.05f).forGetter { it.speed },
                    Codec.INT.optionalFieldOf("duration", 40).forGetter { it.duration },
                    Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
                ).apply(inst, ::SpawnParticlesRitualEvent)
            }
    }
}
