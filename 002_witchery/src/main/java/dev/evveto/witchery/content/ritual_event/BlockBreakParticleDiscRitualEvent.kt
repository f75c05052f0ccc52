/*
 * Runs a ritual visual: on each tick it scatters `count` block-break particles over a flat disc of
 * `radius` blocks around the ritual position, each textured by the block beneath it. It marks
 * itself finished once its tick count reaches `time`. The codec saves both the settings and the
 * progress fields, while fresh() keeps the settings and starts progress over.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.BlockPos
import net.minecraft.core.particles.BlockParticleOption
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.level.block.Blocks
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The first three parameters are settings; the rest restore progress, which only the codec passes
 * in.
 */
class BlockBreakParticleDiscRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID){

    /**
     * Copies the constructor values into the state inherited from RitualEvent, so a decoded event
     * resumes where it stopped.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }
    /**
     * Leaving out isFinished, tickCounter and delayTicksElapsed resets them to false, 0 and 0.
     */
    override fun fresh(): BlockBreakParticleDiscRitualEvent {
        return BlockBreakParticleDiscRitualEvent(
            count = count,
            radius = radius,
            time = time,
            delay = delay
        )
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        repeat(count) {
            // sqrt of the random value spreads points evenly over the disc area
            val angle = level.random.nextDouble() * 2 * Math.PI
            val distance = sqrt(level.random.nextDouble()) * radius
            // Adding 0.5 centres the disc on the middle of the block, so radius 5 reaches 5 blocks
            // out from the centre.
            val x = pos.x + 0.5 + cos(angle) * distance
            val z = pos.z + 0.5 + sin(angle) * distance
            val y = pos.y + 0.5

            // With y at pos.y + 0.5, y - 1 falls in row pos.y - 1, the block one row below the
            // ritual block.
            val belowPos = BlockPos.containing(x, y - 1, z)
            val belowState = level.getBlockState(belowPos)
            // Air has no texture to show, so stone is used in its place.
            val particles = if (belowState.isAir) Blocks.STONE.defaultBlockState() else belowState
            // A count of 1 with zero spread and speed puts exactly one particle at the chosen
            // point.
            level.sendParticles(
                BlockParticleOption(ParticleTypes.BLOCK, particles),
                x, y, z,
                1, 0.0, 0.0, 0.0, 0.0
            )
        }

        // With time 20, this finishes on the tick where tickCounter is 19; a time of 0 or less
        // never finishes here.
        if (time > 0 && tickCounter + 1 >= time) {
            isFinished = true
        }
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("block_break_particle_disc")

        /**
         * The defaults match the constructor defaults, and apply passes the values in the
         * constructor's order.
         */
        val CODEC: MapCodec<BlockBreakParticleDiscRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { count, radius, time, finished, tick, delay, delayElapsed ->
                BlockBreakParticleDiscRitualEvent(count, radius, time, finished, tick, delay, delayElapsed)
            }
        }
    }
}
