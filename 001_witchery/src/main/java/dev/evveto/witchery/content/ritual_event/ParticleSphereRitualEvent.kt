/*
 * Spawns a cloud of particles filling a sphere around the ritual position for a configurable
 * number of ticks. Each tick() scatters count single particles at random points in the sphere
 * until tickCounter, which the runner raises after each tick, reaches time. CODEC saves both the
 * settings and the progress fields, so a restored event resumes mid-run, while fresh() builds an
 * unstarted copy with the same settings.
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
import net.minecraft.resources.Identifier
import kotlin.math.cos
import kotlin.math.sin

class ParticleSphereRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    val particle: ParticleOptions,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    /**
     * Copies the progress values passed in onto the inherited state, which lets the codec rebuild
     * an event part-way through its run.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps count, radius, time, particle and delay, but zeroes both tick counters and clears the
     * finished flag.
     */
    override fun fresh(): ParticleSphereRitualEvent =
        ParticleSphereRitualEvent(count, radius, time, particle, false, 0, delay, 0)

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        repeat(count) {
            val radius = radius.toDouble()

            // Random direction in 3D space
            val theta = level.random.nextDouble() * 2 * Math.PI
            val phi = Math.acos(2.0 * level.random.nextDouble() - 1) // Ensures uniformity in the sphere

            // Uniformly distributed radius within the sphere (rather than just on the surface)
            val r = Math.cbrt(level.random.nextDouble()) * radius

            // Taking the cube root of a uniform value spreads points evenly through the volume
            // rather than bunching them at the centre: u = 0.125 gives r = 0.5 * 5 = 2.5, and half
            // of all points land within about 0.79 of the radius. The + 0.5 centres the sphere on
            // the middle of the block.
            val offsetX = pos.x + 0.5 + r * sin(phi) * cos(theta)
            val offsetZ = pos.z + 0.5 + r * sin(phi) * sin(theta)
            // Y uses cos(phi), so phi is measured from the vertical axis.
            val offsetY = pos.y + 0.5 + r * cos(phi)

            level.sendParticles(particle, offsetX, offsetY, offsetZ, 1, 0.0, 0.0, 0.0, 0.0)
        }

        // With time 20 the event finishes after its 20th tick; a time of zero or less never sets
        // isFinished here, so particles keep spawning.
        if (time > 0 && tickCounter + 1 >= time) {
            isFinished = true
        }
    }


    companion object {
        val ID: Identifier = Witchery.id("particle_sphere")
        /**
         * Defaults match the constructor's and only particle is required; the saved tick and delay
         * counters restore progress.
         */
        val CODEC: MapCodec<ParticleSphereRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter(ParticleSphereRitualEvent::count),
                Codec.INT.optionalFieldOf("radius", 5).forGetter(ParticleSphereRitualEvent::radius),
                Codec.INT.optionalFieldOf("time", 20).forGetter(ParticleSphereRitualEvent::time),
                ParticleTypes.CODEC.fieldOf("particle").forGetter(ParticleSphereRitualEvent::particle),
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { count, radius, time, particle, finished, tick, delay, delayTicks ->
                ParticleSphereRitualEvent(count, radius, time, particle, finished, tick, delay, delayTicks)
            }
        }
    }
}
