/*
 * Adds a steady pull toward a ritual block to nearby hostile mobs. On each tick it gathers living
 * entities that implement Enemy inside a cube around the block and adds a fixed-size velocity
 * toward the block's centre. Run state inherited from RitualEvent is seeded through the
 * constructor, so CODEC can round-trip an event that has partly run, and fresh() yields an
 * unstarted copy.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.monster.Enemy
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * Pulls nearby [Enemy] entities toward the ritual position every tick.
 * Continues until the duration expires; a non-positive duration never expires.
 */
class PullMobsRitualEvent(
    val radius: Double = 4.0,
    val strength: Double = 0.25,
    val duration: Int = -1,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    /**
     * Copies the constructor values into inherited state so that an instance rebuilt by CODEC
     * resumes with its saved counters and finished flag.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps the configuration and delay but resets finished, the tick counter and the elapsed
     * delay ticks.
     */
    override fun fresh(): PullMobsRitualEvent =
        PullMobsRitualEvent(radius, strength, duration, false, 0, delay, 0)

    override fun isNeutral(): Boolean = true

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        val center = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
        // The cube is measured from pos, the block's minimum corner, not from center, and it
        // reaches corner entities up to radius times root three away.
        val box = AABB(
            pos.x - radius, pos.y - radius, pos.z - radius,
            pos.x + radius, pos.y + radius, pos.z + radius
        )

        for (entity in level.getEntitiesOfClass(LivingEntity::class.java, box) { it is Enemy }) {
            val d = entity.position().subtract(center)
            val dist = d.length()
            if (dist > 0.0) {
                // This is a unit vector toward center, scaled by strength, so the pull does not
                // depend on distance: a mob 3 blocks east gains dx = -0.25 per tick at the default
                // strength.
                val dx = -d.x / dist * strength; val dy = -d.y / dist * strength; val dz = -d.z / dist * strength
                entity.deltaMovement = entity.deltaMovement.add(dx, dy, dz)
            }
        }

        if (duration > 0 && tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("pull_mobs")

        /**
         * Fields reach the constructor in this order, so it must match the parameter list, and
         * each default mirrors the constructor's.
         */
        val CODEC: MapCodec<PullMobsRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("radius", 4.0).forGetter { it.radius },
                Codec.DOUBLE.optionalFieldOf("strength", 0.25).forGetter { it.strength },
                Codec.INT.optionalFieldOf("duration", -1).forGetter { it.duration },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::PullMobsRitualEvent)
        }
    }
}
