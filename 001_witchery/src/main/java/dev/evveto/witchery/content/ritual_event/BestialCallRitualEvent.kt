/*
 * Spawns up to count random animals in a square around the ritual position, each placed at the
 * surface height of its column. All of this happens on the event's first tick, and the event then
 * finishes. The companion codec saves the spawn settings together with the progress fields shared
 * with RitualEvent.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.core.registry.WitcheryTags
import kotlin.random.Random
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.level.levelgen.Heightmap

class BestialCallRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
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

    /**
     * Keeps count, radius and delay, but starts with all progress fields back at their defaults.
     */
    override fun fresh(): BestialCallRitualEvent =
        BestialCallRitualEvent(count, radius, delay = delay)

    override fun tick(ctx: RitualContext) {
        val level = ctx.level
        val pos = ctx.pos

        // Every registered entity type is instantiated once to test whether it is an Animal, and
        // types in the blacklist tag are skipped. This list is rebuilt on every call to tick.
        val animalTypes = BuiltInRegistries.ENTITY_TYPE.stream()
            .filter { entityType ->
                !entityType.builtInRegistryHolder().`is`(WitcheryTags.BESTIAL_CALL_BLACKLIST) &&
                        entityType.create(level, EntitySpawnReason.MOB_SUMMONED) is Animal
            }
            .toList()

        repeat(count) {
            // If no type qualifies, every iteration is skipped and nothing spawns, but the event
            // still finishes.
            val type = animalTypes.randomOrNull(Random) ?: return@repeat
            // The upper bound is exclusive, so radius 5 gives offsets from -5 to 5, which is 11
            // columns. A negative radius gives an empty range, and nextInt throws.
            val offsetX = Random.nextInt(-radius, radius + 1)
            val offsetZ = Random.nextInt(-radius, radius + 1)
            val spawnX = pos.x + offsetX + 0.5
            val spawnZ = pos.z + offsetZ + 0.5
            // WORLD_SURFACE gives the first Y above the highest non-air block in that column.
            val spawnY = level.getHeight(Heightmap.Types.WORLD_SURFACE, pos.x + offsetX, pos.z + offsetZ)

            // A new instance is created here for spawning, and the Animal check also guards
            // against create returning null.
            val entity = type.create(level, EntitySpawnReason.MOB_SUMMONED)

            if (entity is Animal) {
                entity.snapTo(
                    spawnX,
                    spawnY.toDouble(),
                    spawnZ,
                    level.random.nextFloat() * 360f,
                    0f
                )
                level.addFreshEntity(entity)
            }
        }

        // The event finishes after this single tick, however many animals were actually spawned.
        finish()
    }

    companion object {
        val ID: Identifier = Witchery.id("spawn_random_animals")

        /**
         * The defaults here match the constructor, so an empty object decodes to 10 animals within
         * radius 5.
         */
        val CODEC: MapCodec<BestialCallRitualEvent> = RecordCodecBuilder.mapCodec { inst ->
            inst.group(
                Codec.INT.optionalFieldOf("count", 10)
                    .forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5)
                    .forGetter { it.radius },
                Codec.BOOL.optionalFieldOf("finished", false)
                    .forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0)
                    .forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0)
                    .forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0)
                    .forGetter { it.delayTicksElapsed }
            ).apply(inst) { count, radius, finished, tick, delay, delayTicks ->
                BestialCallRitualEvent(count, radius, finished, tick, delay, delayTicks)
            }
        }
    }
}
