/*
 * Pushes hostile mobs away from the ritual block each tick, mirroring the pull event with the
 * direction flipped and a default radius of 16. Configuration and saved progress both come through
 * the constructor; init restores progress into the base event, so decoding with CODEC resumes a
 * running event.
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

class PushMobsRitualEvent(
    val radius: Double = 16.0,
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

    /**
     * Keeps radius, strength, duration and delay but zeroes finished, tick and delay_ticks, so the
     * copy carries configuration but no progress.
     */
    override fun fresh(): PushMobsRitualEvent =
        PushMobsRitualEvent(radius, strength, duration, false, 0, delay, 0)

    override fun isNeutral(): Boolean = true

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        val center = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)

        val box = AABB(
            pos.x - radius, pos.y - radius, pos.z - radius,
            pos.x + radius, pos.y + radius, pos.z + radius
        )

        // Only entities implementing Enemy are pushed; other living entities in the box are left
        // alone.
        val monsters = level.getEntitiesOfClass(LivingEntity::class.java, box) { it is Enemy }

        monsters.forEach { entity ->
            val d = entity.position().subtract(center)
            val dist = d.length()

            if (dist > 0) {
                // Motion gains strength along the unit vector away from the center; an offset of
                // (0, 0, 2) adds (0, 0, 0.25) each tick, so pushes stack while the mob stays in
                // range.
                entity.deltaMovement = entity.deltaMovement.add(
                    d.x / dist * strength,
                    d.y / dist * strength,
                    d.z / dist * strength
                )
            }
        }

        // A duration of zero or less, including the default -1, means this check never finishes
        // the event.
        if (duration > 0 && tickCounter >= duration) {
            finish()
        }
    }

    companion object {
        val ID: Identifier = Witchery.id("push_mobs")

        val CODEC: MapCodec<PushMobsRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("radius", 16.0).forGetter { it.radius },
                Codec.DOUBLE.optionalFieldOf("strength", 0.25).forGetter { it.strength },
                Codec.INT.optionalFieldOf("duration", -1).forGetter { it.duration },

                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i, ::PushMobsRitualEvent)
        }
    }
}
