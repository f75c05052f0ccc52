/*
 * Pushes hostile mobs outward from a ritual block. On each tick it gathers living Enemy entities
 * within a cube whose half-width is radius, 16 by default, and adds a fixed-size velocity pointing
 * away from the block centre. Constructor-seeded run state lets CODEC restore an event that has
 * partly run.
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
 * Pushes nearby [Enemy] entities away from the ritual position every tick.
 * Continues until the duration expires; a non-positive duration never expires.
 */
class PushMobsRitualEvent(
    val radius: Double              = 16.0,
    val strength: Double            = 0.25,
    val duration: Int               = -1,
    isFinished: Boolean             = false,
    tickCounter: Int                = 0,
    delay: Int                      = 0,
    delayTicksElapsed: Int          = 0,
) : RitualEvent(ID) {

    /**
     * Restores inherited run state from the constructor arguments, which is how instances decoded
     * by CODEC and copies from fresh() get their counters.
     */
    init {
        this.delay             = delay
        this.isFinished        = isFinished
        this.tickCounter       = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Returns a restart copy: the configuration and delay are kept, and the progress fields go
     * back to false and zero.
     */
    override fun fresh(): PushMobsRitualEvent =
        PushMobsRitualEvent(radius, strength, duration, false, 0, delay, 0)

    override fun isNeutral(): Boolean = true

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        val center = Vec3(pos.x + 0.5, pos.y + 0.5, pos.z + 0.5)
        // Bounds are measured from pos, the block corner, while forces aim from center, which lies
        // half a block further along each axis.
        val box = AABB(
            pos.x - radius, pos.y - radius, pos.z - radius,
            pos.x + radius, pos.y + radius, pos.z + radius
        )

        for (entity in level.getEntitiesOfClass(LivingEntity::class.java, box) { it is Enemy }) {
            val d = entity.position().subtract(center)
            val dist = d.length()
            // An entity sitting exactly at center has no direction, so it gets no push and no
            // division by zero occurs.
            if (dist > 0.0) {
                // This has the same magnitude as the pull with the sign flipped: a mob 5 blocks
                // above center gains dy = +0.25 per tick at the default strength, whatever its
                // distance.
                val dx = d.x / dist * strength; val dy = d.y / dist * strength; val dz = d.z / dist * strength
                entity.deltaMovement = entity.deltaMovement.add(dx, dy, dz)
            }
        }

        // The check runs only after pushing, so the final tick still applies its force.
        if (duration > 0 && tickCounter >= duration) finish()
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("push_mobs")

        /**
         * The order of fields must follow the constructor's parameters for apply, and absent keys
         * fall back to the constructor defaults.
         */
        val CODEC: MapCodec<PushMobsRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.DOUBLE.optionalFieldOf("radius",    16.0). forGetter { it.radius },
                Codec.DOUBLE.optionalFieldOf("strength",  0.25). forGetter { it.strength },
                Codec.INT.optionalFieldOf   ("duration",  -1).   forGetter { it.duration },
                Codec.BOOL.optionalFieldOf  ("finished",  false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf   ("tick",      0).    forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf   ("delay",     0).    forGetter { it.delay },
                Codec.INT.optionalFieldOf   ("delay_ticks", 0).  forGetter { it.delayTicksElapsed },
            ).apply(i, ::PushMobsRitualEvent)
        }
    }
}
