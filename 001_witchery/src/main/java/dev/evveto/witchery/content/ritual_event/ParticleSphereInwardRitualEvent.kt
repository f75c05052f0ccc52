/*
 * Draws a sphere of particles around the ritual block that shrinks linearly toward the centre over
 * the event's time and finishes when the tick count reaches time. Each particle's direction
 * depends only on its index, so from tick to tick a particle appears to slide inward along its own
 * ray. The codec saves the settings and the run state, and fresh() keeps only the settings and the
 * delay.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent

import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random
import kotlin.ranges.coerceIn

import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier

class ParticleSphereInwardRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    val speed: Double = 0.05,
    val particle: ParticleOptions,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    companion object {
        val ID: Identifier = Witchery.id("particle_sphere_inward")

        val CODEC: MapCodec<ParticleSphereInwardRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                Codec.DOUBLE.optionalFieldOf("speed", 0.05).forGetter { it.speed },
                ParticleTypes.CODEC.fieldOf("particle").forGetter { it.particle },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(instance, ::ParticleSphereInwardRitualEvent)
        }
    }

    /**
     * Copies the decoded run state into the inherited properties, so a restored event continues
     * shrinking from the saved tick.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): ParticleSphereInwardRitualEvent {
        return ParticleSphereInwardRitualEvent(count, radius, time, speed, particle, delay = delay)
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        // Progress runs from 0 to 1. The clamp stops the radius from turning negative if the
        // counter has already passed time.
        val t = (tickCounter.toDouble() / time).coerceIn(0.0, 1.0)
        // With radius 5 and time 20, tick 10 gives 2.5. The last tick, at counter 19, gives 0.25,
        // so the sphere never quite reaches zero before the event ends.
        val currentRadius = radius * (1.0 - t)

        repeat(count) { i ->
            // Seeded by index so each particle keeps its direction while the sphere shrinks
            val random = Random(i)
            val theta = random.nextDouble() * 2 * PI
            // Taking acos of a uniform value between -1 and 1 spreads points evenly over the
            // sphere's surface instead of crowding them at the poles.
            val phi = acos(2.0 * random.nextDouble() - 1.0)

            val x = pos.x + 0.5 + currentRadius * sin(phi) * cos(theta)
            val z = pos.z + 0.5 + currentRadius * sin(phi) * sin(theta)
            // y uses cos(phi), so phi is measured from the vertical axis and the poles lie above
            // and below the centre.
            val y = pos.y + 0.5 + currentRadius * cos(phi)

            level.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, speed)
        }

        // The runner raises the counter after this tick, so the first tick draws the sphere at its
        // full radius.
        if (time > 0 && tickCounter + 1 >= time) {
            isFinished = true
        }
    }
}
