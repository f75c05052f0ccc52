/*
 * A ritual event that, on each tick, scatters block-break particles at random points on a flat
 * disc around the ritual position and textures them with the block underneath. It ends itself
 * after `time` ticks. Its progress fields live in the `RitualEvent` base and are written by the
 * codec, so a saved event resumes mid-run.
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
import net.minecraft.resources.Identifier
import net.minecraft.world.level.block.Blocks
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class BlockBreakParticleDiscRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    val time: Int = 20,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {

    /**
     * The constructor parameters for progress are plain arguments, so they are copied here into
     * the inherited properties; without this, decoded progress would be lost.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps count, radius, time and delay, but resets the finished flag, tick count and elapsed
     * delay.
     */
    override fun fresh(): BlockBreakParticleDiscRitualEvent =
        BlockBreakParticleDiscRitualEvent(count, radius, time, false, 0, delay, 0)

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        repeat(count) {
            val angle = level.random.nextDouble() * Math.PI * 2
            // sqrt keeps the points evenly spread over the disc area
            val distance = sqrt(level.random.nextDouble()) * radius

            // For example, pos.x = 10, angle 0 and distance 3 give x = 13.5, three blocks out from
            // the block centre.
            val x = pos.x + 0.5 + cos(angle) * distance
            val z = pos.z + 0.5 + sin(angle) * distance
            val y = pos.y + 0.5

            // y - 1.0 equals pos.y - 0.5, which floors to the block one level below the ritual
            // position.
            val belowPos = BlockPos.containing(x, y - 1.0, z)
            val belowState = level.getBlockState(belowPos)
            // Air has no texture to show, so stone is used instead.
            val particleState = if (belowState.isAir) Blocks.STONE.defaultBlockState() else belowState

            level.sendParticles(
                BlockParticleOption(ParticleTypes.BLOCK, particleState),
                x, y, z,
                1, 0.0, 0.0, 0.0, 0.0
            )
        }

        if (time > 0 && tickCounter + 1 >= time) {
            isFinished = true
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("block_break_particle_disc")
        /**
         * `apply` passes the fields to the constructor by position, so their order must match the
         * parameter order.
         */
        val CODEC: MapCodec<BlockBreakParticleDiscRitualEvent> = RecordCodecBuilder.mapCodec { instance ->
            instance.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                Codec.INT.optionalFieldOf("time", 20).forGetter { it.time },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(instance, ::BlockBreakParticleDiscRitualEvent)
        }
    }
}
