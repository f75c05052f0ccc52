/*
 * Sprays particles at random points on a flat horizontal disc centred on the ritual block, with a
 * new batch every tick until a tick limit is reached. The codec saves both the shape settings and
 * the run state, so an event that stopped partway can be restored. fresh() builds a copy that
 * keeps only the settings and the delay.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import net.minecraft.core.particles.ParticleOptions
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.Identifier

class ParticleDiscRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    val particle: ParticleOptions,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    companion object {
        val ID: Identifier = Witchery.id("particle_disc")

        /**
         * Only particle is required. The run-state fields default to an event that has not started
         * yet.
         */
        val CODEC: MapCodec<ParticleDiscRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                ParticleTypes.CODEC.fieldOf("particle").forGetter { it.particle },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(instance, ::ParticleDiscRitualEvent)
        }
    }

    /**
     * The run-state values arrive as plain constructor arguments, so they are copied into the
     * inherited properties here. Without this, a decoded event would start again from zero.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): ParticleDiscRitualEvent {
        // The counter, the finished flag and the elapsed delay ticks stay at their defaults, so
        // the copy runs from the start.
        return ParticleDiscRitualEvent(count, radius, time, particle, delay = delay)
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        repeat(count) {
            val angle = level.random.nextDouble() * 2 * Math.PI
            // The square root of the random value spreads points evenly over the disc's area. Half
            // the radius then holds a quarter of the points rather than half.
            val distance = sqrt(level.random.nextDouble()) * radius

            val x = pos.x + 0.5 + cos(angle) * distance
            val z = pos.z + 0.5 + sin(angle) * distance
            // Every point sits at the height of the block centre, which keeps the disc flat.
            val y = pos.y + 0.5

            level.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, 0.0)
        }

        if (time > 0 && tickCounter + 1 >= time) {
            // With time 20, the twentieth call finishes the event. A time of zero or less never
            // finishes it here.
            isFinished = true
        }
    }
}
