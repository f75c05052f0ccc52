/*
 * Sprays a burst of a registered simple particle type above the ritual's block every tick. It
 * finishes after the first tick when duration is 0, or once tickCounter reaches duration. Particle
 * settings are fixed at construction and copied by fresh(), which resets only the progress fields,
 * and CODEC requires the particle id but defaults the rest.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.resources.ResourceLocation
import kotlin.math.cos
import kotlin.math.sin

class SpawnParticlesRitualEvent(
    val particleId: ResourceLocation,
    val particleCount: Int,
    val spread: Float,
    val speed: Float,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): SpawnParticlesRitualEvent {
        return SpawnParticlesRitualEvent(particleId, particleCount, spread, speed, duration, false, 0, delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        // An unknown id, or a particle type that needs extra options, gives null here, so nothing
        // is shown but the event still finishes on schedule.
        val pType = BuiltInRegistries.PARTICLE_TYPE.getOptional(particleId).orElse(null) as? SimpleParticleType

        if (pType != null) {

            repeat(particleCount) {
                val angle = level.random.nextDouble() * Math.PI * 2
                // The radius is uniform in 0..spread, so particles cluster toward the centre
                // rather than spreading evenly over the disc.
                val dist = level.random.nextDouble() * spread

                val x = pos.x + 0.5 + cos(angle) * dist
                // Height runs from one block above pos up to spread / 2 more, so with the default
                // spread of 1.5 that is 1.0 to 1.75.
                val y = pos.y + 1.0 + (level.random.nextDouble() * spread * 0.5)
                val z = pos.z + 0.5 + sin(angle) * dist

                val sX = (level.random.nextDouble() - 0.5) * speed
                val sY = level.random.nextDouble() * speed
                val sZ = (level.random.nextDouble() - 0.5) * speed

                // With a count of 0, sendParticles treats sX, sY and sZ as the particle's velocity
                // scaled by 1.0. Horizontal drift therefore stays within ±speed/2 and vertical
                // rise within 0..speed.
                level.sendParticles(pType, x, y, z, 0, sX, sY, sZ, 1.0)
            }
        }

        if (duration == 0 || tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("spawn_particles")

        val CODEC: MapCodec<SpawnParticlesRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ResourceLocation.CODEC.fieldOf("particle").forGetter { it.particleId },
                Codec.INT.optionalFieldOf("particle_count", 5).forGetter { it.particleCount },
                Codec.FLOAT.optionalFieldOf("spread", 1.5f).forGetter { it.spread },
                Codec.FLOAT.optionalFieldOf("speed", 0.05f).forGetter { it.speed },
                Codec.INT.optionalFieldOf("duration", 40).forGetter { it.duration },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::SpawnParticlesRitualEvent)
        }
    }
}
