/*
 * Spawns a list of entity types in a small random ring around the ritual position on the event's
 * first tick, then finishes once its duration is reached. Progress values passed to the
 * constructor are copied into the inherited RitualEvent state, so a decoded event resumes where it
 * stopped. The codec feeds that constructor, so its field order must match the parameter order.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.EntityType
import kotlin.math.cos
import kotlin.math.sin

class SummonEntitiesRitualEvent(
    val entities: List<EntityType<*>>, val count: Int,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {
    init { this.delay = delay; this.isFinished = isFinished; this.tickCounter = tickCounter; this.delayTicksElapsed = delayTicksElapsed }
    /**
     * Keeps the entity list, count, duration and delay, but resets the finished flag, tick counter
     * and elapsed delay ticks to their defaults, giving an unstarted copy.
     */
    override fun fresh() = SummonEntitiesRitualEvent(entities, count, duration, delay = delay)

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx
        if (tickCounter == 0) {
            // Spawns count rounds of the whole list, so a count of 2 with entities [a, b] creates
            // a, b, a, b: four entities in total.
            for (i in 0 until count) {
                for (entityType in entities) {
                    // A type that cannot be created here is skipped, and the remaining spawns
                    // still go ahead.
                    val entity = entityType.create(level, EntitySpawnReason.MOB_SUMMONED) ?: continue
                    // Random point within a 2-block radius around the ritual position
                    val angle = level.random.nextFloat() * 360f
                    // The distance is in [0, 2) blocks, measured from the raw block coordinate
                    // with no half-block offset.
                    val dist = level.random.nextDouble() * 2.0
                    entity.snapTo(
                        pos.x + cos(Math.toRadians(angle.toDouble())) * dist,
                        pos.y + 0.2,
                        pos.z + sin(Math.toRadians(angle.toDouble())) * dist,
                        level.random.nextFloat() * 360f, 0f
                    )
                    level.addFreshEntity(entity)
                }
            }
        }
        // A zero duration finishes on the spawn tick. Otherwise the event stays active until
        // tickCounter reaches duration, and spawns nothing more because spawning only happens at
        // tick zero.
        if (duration == 0 || tickCounter >= duration) finish()
    }

    companion object {
        val ID = Witchery.id("summon_entities")
        val CODEC: MapCodec<SummonEntitiesRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                BuiltInRegistries.ENTITY_TYPE.byNameCodec().listOf().fieldOf("entities").forGetter { it.entities },
                Codec.INT.optionalFieldOf("count", 1).forGetter { it.count },
                Codec.INT.optionalFieldOf("duration", 0).forGetter { it.duration },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::SummonEntitiesRitualEvent)
        }
    }
}
