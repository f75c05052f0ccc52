/*
 * Spawns a configured set of entity types around the ritual position and then marks the event
 * finished, either on the same tick or once the tick counter reaches a duration. The spawn burst
 * runs only while tickCounter is 0. Progress fields are handed to the base RitualEvent, so an
 * instance decoded through CODEC resumes from saved state, while fresh() gives a reset copy with
 * the same configuration.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EntityType
import kotlin.math.cos
import kotlin.math.sin

class SummonEntitiesRitualEvent(
    val entities: List<EntityType<*>>,
    val count: Int,
    val duration: Int,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0
) : RitualEvent(ID) {
    /**
     * Copies the constructor's progress values into the inherited state, so a decoded event keeps
     * its saved delay and tick position.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }
    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        // For count 2 and entities [a, b], the loops spawn a, b, a, b, which is four entities in
        // total.
        if (tickCounter == 0) {
            repeat(count) {
                for (entityType in entities) {
                    // A type that cannot create an instance in this level is skipped, and the
                    // other spawns still happen.
                    val entity = entityType.create(level) ?: continue
                    // The random angle and a radius in [0, 2) place each entity at a polar offset
                    // up to two blocks out in X and Z.
                    val angle = level.random.nextFloat() * 360f
                    val distance = level.random.nextDouble() * 2.0

                    // Each entity is placed 0.2 above the position, with a random yaw and zero
                    // pitch.
                    entity.moveTo(
                        pos.x + cos(Math.toRadians(angle.toDouble())) * distance,
                        pos.y + 0.2,
                        pos.z + sin(Math.toRadians(angle.toDouble())) * distance,
                        level.random.nextFloat() * 360f,
                        0f
                    )

                    level.addFreshEntity(entity)
                }
            }
        }
        // A duration of 0 finishes the event on the spawning tick. Otherwise the event stays
        // active until tickCounter reaches the duration.
        if (duration == 0 || tickCounter >= duration) {
            finish()
        }
    }
    
    /**
     * The copy keeps the configured delay but resets the finished flag, the tick counter and the
     * elapsed delay ticks to their starting values.
     */
    override fun fresh(): SummonEntitiesRitualEvent = SummonEntitiesRitualEvent(entities, count, duration, false, 0, delay, 0)

    companion object {
        val ID: ResourceLocation = Witchery.id("summon_entities")
        // Only entities is required. By default count is 1 and duration is 0, which means spawn
        // once and finish at once.
        val CODEC: MapCodec<SummonEntitiesRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                BuiltInRegistries.ENTITY_TYPE.byNameCodec().listOf().fieldOf("entities").forGetter { it.entities },
                Codec.INT.optionalFieldOf("count", 1).forGetter { it.count },
                Codec.INT.optionalFieldOf("duration", 0).forGetter { it.duration },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { entities, count, duration, finished, tick, delay, delayTicks ->
                SummonEntitiesRitualEvent(entities, count, duration, finished, tick, delay, delayTicks)
            }
        }
    }
}
