/*
 * Draws a sphere of particles around the ritual position whose radius shrinks in a straight line
 * from radius to zero over time ticks. Each tick works out the current radius from tickCounter and
 * reuses the same count directions, so the particles appear to pull in toward the centre. Progress
 * moves through the constructor and CODEC in the same way as the disc event, so a saved event can
 * resume. fresh() returns a reset copy.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.ResourceLocation
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin

class ParticleSphereInwardRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    val speed: Double = 0.05,
    val particle: ParticleOptions,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    /**
     * Copies the decoded progress into the inherited base fields.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): ParticleSphereInwardRitualEvent {
        // Keeps the settings, speed and delay, and clears all progress.
        return ParticleSphereInwardRitualEvent(count, radius, time, speed, particle, false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val level = ctx.level

        // Gives the share of the run already done, held between 0 and 1. With radius 5, time 20
        // and tickCounter 10, factor is 0.5 and currentRadius is 2.5.
        val factor = (tickCounter.toDouble() / time).coerceIn(0.0, 1.0)
        val currentRadius = radius * (1.0 - factor)

        repeat(count) {
            // Seeded by index so each particle keeps its direction while the sphere shrinks
            val rng = kotlin.random.Random(it)
            val theta = rng.nextDouble() * 2 * Math.PI
            // Taking acos of a uniform value in -1..1 spreads the points evenly over the sphere's
            // surface instead of bunching them at the poles.
            val phi = acos(2 * rng.nextDouble() - 1)

            val x = ctx.pos.x + 0.5 + (currentRadius * sin(phi) * cos(theta))
            val z = ctx.pos.z + 0.5 + (currentRadius * sin(phi) * sin(theta))
            val y = ctx.pos.y + 0.5 + (currentRadius * cos(phi))

            // speed goes into the speed argument of sendParticles, with all offsets set to zero.
            level.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, speed)
        }

        // Set on the call where tickCounter + 1 reaches time, so with time 20 that is tickCounter
        // 19.
        if (time > 0 && tickCounter + 1 >= time) isFinished = true
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("particle_sphere_inward")

        /**
         * Decodes in constructor order. speed defaults to 0.05, and particle must be present.
         */
        val CODEC: MapCodec<ParticleSphereInwardRitualEvent> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                    Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                    Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                    Codec.DOUBLE.optionalFieldOf("speed", 0.05).forGetter { it.speed },
                    ParticleTypes.CODEC.fieldOf("particle").forGetter { it.particle },
                    Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
                ).apply(instance, ::ParticleSphereInwardRitualEvent)
            }
    }
}
