/*
 * Spawns a batch of randomly chosen animals at surface level around a ritual's position, all
 * within one tick call. The constructor copies the inherited progress fields into the base
 * RitualEvent. CODEC reads and writes those fields plus count and radius, and fresh() makes a
 * reset copy.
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
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.animal.Animal
import net.minecraft.world.level.levelgen.Heightmap

class BestialCallRitualEvent(
    val count: Int = 10,
    val radius: Int = 5,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps count, radius and delay but zeroes the progress fields, so the copy starts over.
     */
    override fun fresh(): BestialCallRitualEvent {
        return BestialCallRitualEvent(count, radius, false, 0, this.delay, 0)
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        // Every registered entity type that produces an Animal and is not blacklisted
        val animalTypes = BuiltInRegistries.ENTITY_TYPE
            .stream()
            .filter {
                // Each type is instantiated once just to test whether it yields an Animal, and
                // these test instances are never added to the level. A null from create fails the
                // is-check.
                !it.builtInRegistryHolder().`is`(WitcheryTags.BESTIAL_CALL_BLACKLIST) &&
                        it.create(level) is Animal
            }
            .toList()

        // Each iteration spawns at most one animal. If no type qualifies, randomOrNull gives null
        // and every iteration is skipped.
        repeat(count) {
            val randomType = animalTypes.randomOrNull() ?: return@repeat

            // The range is inclusive from -radius to radius, so radius 5 gives an 11x11 square. A
            // negative radius makes nextInt throw.
            val offsetX = Random.nextInt(-radius, radius + 1)
            val offsetZ = Random.nextInt(-radius, radius + 1)

            val spawnX = pos.x + offsetX + 0.5
            val spawnZ = pos.z + offsetZ + 0.5
            // The height comes from the column's WORLD_SURFACE heightmap, while x and z get +0.5
            // to land mid-block.
            val spawnY = level.getHeight(Heightmap.Types.WORLD_SURFACE, pos.x + offsetX, pos.z + offsetZ)

            val entity = randomType.create(level)
            if (entity is Animal) {
                entity.moveTo(spawnX, spawnY.toDouble(), spawnZ.toDouble(), level.random.nextFloat() * 360f, 0f)
                level.addFreshEntity(entity)
            }
        }

        // Reached on every call, so all spawning happens in a single tick.
        finish()
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("spawn_random_animals")

        /**
         * Group order must match the constructor parameters for apply, and the defaults mirror the
         * constructor's.
         */
        val CODEC: MapCodec<BestialCallRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                Codec.INT.optionalFieldOf("count", 10).forGetter { it.count },
                Codec.INT.optionalFieldOf("radius", 5).forGetter { it.radius },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::BestialCallRitualEvent)
        }
    }
}
