/*
 * Spawns particles scattered evenly through a sphere around the ritual's block on every tick, and
 * flags itself finished after a set tick count. Config and run state go through CODEC, so a
 * half-run event can be saved and rebuilt, while fresh() gives an unstarted copy.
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

import kotlin.math.acos
import kotlin.math.cbrt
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
     * RitualEvent is built with only the id, so saved progress is copied onto its inherited
     * properties here.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps config and delay but zeroes progress.
     */
    override fun fresh(): ParticleSphereRitualEvent {
        return ParticleSphereRitualEvent(
            count, radius, time, particle,
            isFinished = false,
            tickCounter = 0,
            delayTicksElapsed = 0,
            delay = delay
        )
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        for (i in 0 until count) {
            // Random spherical coordinates
            val theta = level.random.nextDouble() * 2 * Math.PI
            // acos of a uniform value in [-1, 1] spreads points evenly over the sphere instead of
            // bunching them at the poles; a draw of 0.5 gives phi = π/2, the equator.
            val phi = acos(2 * level.random.nextDouble() - 1)
            // With radius 5, a draw of 0.125 gives r = 2.5, because half the radius holds one
            // eighth of the volume.
            val r = cbrt(level.random.nextDouble()) * radius // cubic root for uniform sphere distribution

            // Spherical to Cartesian conversion
            val x = pos.x + 0.5 + r * sin(phi) * cos(theta)
            val y = pos.z + 0.5 + r * sin(phi) * sin(theta)
            val z = pos.y + 0.5 + r * cos(phi)

            // Arguments go in as x, z, y, so the cos(phi) offset lands on the block's vertical
            // axis; each call sends one particle with no spread or speed.
            level.sendParticles(particle, x, z, y, 1, 0.0, 0.0, 0.0, 0.0)
        }

        // With time = 20 this fires when the counter reads 19; a time of 0 or less never finishes
        // here.
        if (time > 0 && tickCounter + 1 >= time) {
            isFinished = true
        }
    }

    companion object {
        val ID = Witchery.id("particle_sphere")
        /**
         * Only particle is required, and omitted state fields decode as an unstarted event.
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
            ).apply(i) { count, radius, time, particle, finished, tick, delay, ticksElapsed ->
                ParticleSphereRitualEvent(count, radius, time, particle, finished, tick, delay, ticksElapsed)
            }
        }
    }
}
