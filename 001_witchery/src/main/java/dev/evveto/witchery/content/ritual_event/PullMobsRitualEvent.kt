/*
 * Pulls hostile mobs toward the ritual block every tick by adding a fixed-size velocity nudge
 * aimed at the block center. The constructor takes configuration plus saved progress, which init
 * copies into the base event so CODEC can rebuild a running event, and fresh gives an unstarted
 * copy.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.monster.Enemy
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

class PullMobsRitualEvent(
    val radius: Double = 4.0,
    val strength: Double = 0.25,
    val duration: Int = -1,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(
    ID
) {

    init {
        // Restore the base event state from the decoded values
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun fresh(): PullMobsRitualEvent =
        PullMobsRitualEvent(radius, strength, duration, false, 0, delay, 0)

    override fun isNeutral(): Boolean = true

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        val center = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)

        // The region is a cube, not a sphere, so mobs in its corners, up to radius times the
        // square root of three away, are still caught.
        val box = AABB(
            pos.x - radius, pos.y - radius, pos.z - radius,
            pos.x + radius, pos.y + radius, pos.z + radius
        )

        val monsters = level.getEntitiesOfClass(LivingEntity::class.java, box) { it is Enemy }

        monsters.forEach { entity ->
            val d = entity.position().subtract(center)
            val dist = d.length()

            // Skips a mob exactly at the center, where dividing by a zero length would break.
            if (dist > 0) {
                // Adds the unit vector toward the center, times strength, to current motion; an
                // offset of (3, 0, 4) has dist 5, so strength 0.25 adds (-0.15, 0, -0.2) this
                // tick.
                entity.deltaMovement = entity.deltaMovement.add(
                    -d.x / dist * strength,
                    -d.y / dist * strength,
                    -d.z / dist * strength
                )
            }
        }

        if (duration > 0 && tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("pull_mobs")

        /**
         * Group order must match the constructor's parameters, since apply passes the decoded
         * fields to it positionally.
         */
        val CODEC: MapCodec<PullMobsRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("radius", 4.0).forGetter { it.radius },
                Codec.DOUBLE.optionalFieldOf("strength", 0.25).forGetter { it.strength },
                Codec.INT.optionalFieldOf("duration", -1).forGetter { it.duration },

                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i, ::PullMobsRitualEvent)
        }
    }
}
