/*
 * Sends a flat disc of particles around the ritual position each time tick runs, and marks itself
 * finished once the tick count reaches the configured time. Both the settings (count, radius,
 * time, particle) and the progress (finished flag, tick and delay counters) pass through the
 * constructor. This lets CODEC restore an event partway through its run, and lets fresh() build a
 * reset copy.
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
import kotlin.math.sqrt

class ParticleDiscRitualEvent(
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
     * Copies the progress arguments into the inherited base fields, so a decoded instance carries
     * on from its saved state.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): ParticleDiscRitualEvent {
        // Keeps the settings and the delay, but clears the finished flag, the tick counter and the
        // elapsed delay ticks.
        return ParticleDiscRitualEvent(count, radius, time, particle, false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val level = ctx.level

        for (i in 0 until count) {
            val theta = level.random.nextDouble() * 2.0 * Math.PI
            // sqrt spreads the points evenly over the disc area
            val r = sqrt(level.random.nextDouble()) * radius
            val x = ctx.pos.x + 0.5 + cos(theta) * r
            val z = ctx.pos.z + 0.5 + sin(theta) * r
            // Every particle sits at one height, half a block above the position, so the disc
            // stays flat.
            val y = ctx.pos.y + 0.5
            level.sendParticles(particle, x, y, z, 1, 0.0, 0.0, 0.0, 0.0)
        }

        // With time 20 this is set on the call where tickCounter is 19. A time of zero or less
        // never sets it here.
        if (time > 0 && tickCounter + 1 >= time) isFinished = true
    }

    companion object {
        val ID: Identifier = Witchery.id("particle_disc")

        /**
         * The field order must match the constructor's parameter order for apply. Only "particle"
         * has no default, so decoding fails without it.
         */
        val CODEC: MapCodec<ParticleDiscRitualEvent> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                    Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                    Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                    ParticleTypes.CODEC.fieldOf("particle").forGetter { it.particle },
                    Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
                ).apply(instance, ::ParticleDiscRitualEvent)
            }
    }
}
