package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.particle.RitualItemParticleOption
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import dev.evveto.witchery.core.registry.WitcheryParticleTypes
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.common.crafting.SizedIngredient
import kotlin.math.sqrt

/**
 * Item-consuming ritual event that, on every tick, makes each loose item
 * entity near the altar and each nearby Grassper block entity holding an
 * item emit crumb particles that travel from the item's position towards
 * the ritual centre.  The particle count is configurable via the codec.
 *
 * The centreX / centreZ of the ritual is derived from [onTick]'s [pos]
 * parameter — no extra field is required.
 */
class ConsumeItemsWithParticlesRitualEvent(
    items: List<SizedIngredient>,
    timeout: Int,
    /** Particle speed as read from the codec. */
    val particleSpeed: Float,
    /** Number of particles spawned per item per tick. */
    val particlesPerItem: Int,
    itemIds: List<SizedIngredientId> = emptyList(),
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : AbstractConsumeItemsRitualEvent(
    items, itemIds, timeout, ID,
    isFinished, tickCounter
) {
    /**
     * The superclass constructor does not take delay or delayTicksElapsed, so they are set here;
     * without this, decoded values for them would be lost.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun isRequirement() = true

    /**
     * Only the configuration and delay carry over. The finished flag, tick counter and elapsed
     * delay return to their defaults, so the copy starts a new run.
     */
    override fun fresh() = ConsumeItemsWithParticlesRitualEvent(
        ingredients, timeout, particleSpeed, particlesPerItem, ingredientIds,
        delay = delay
    )

    override fun onTick(level: ServerLevel, pos: BlockPos) {
        spawnCrumbParticles(level, pos)
    }

    // ─── Crumb particles ─────────────────────────────────────────────────────

    private fun spawnCrumbParticles(level: ServerLevel, pos: BlockPos) {
        val centreX = pos.x + 0.5
        val centreY = pos.y + 0.8
        val centreZ = pos.z + 0.5

        // The box grows only horizontally, so it spans 7 × 1 × 7 blocks around pos.
        val aabb = AABB(pos).inflate(ITEM_RADIUS, 0.0, ITEM_RADIUS)

        // Loose item entities near the altar
        for (ie in level.getEntities(EntityType.ITEM, aabb) { true }) {
            emitCrumbs(
                level, ie.item,
                ie.x, ie.y + 0.25, ie.z, // spawn near item's vertical centre
                centreX, centreY, centreZ
            )
        }

        // Grassper block entities that hold an item
        for ((grassperPos, grassper) in GoldenRitualChalkBlockEntity.findNearbyGrasspers(level, pos)) {
            // Only slot 0 is read, and an empty stack emits nothing.
            val gItem = grassper.item.get(0)
            if (!gItem.isEmpty) {
                emitCrumbs(
                    level, gItem,
                    grassperPos.x + 0.5, grassperPos.y + 0.75, grassperPos.z + 0.5,
                    centreX, centreY, centreZ
                )
            }
        }
    }

    /**
     * Spawns [particlesPerItem] crumb particles for [item] at randomly
     * jittered points around ([fromX], [fromY], [fromZ]), each flying in a
     * straight line towards a point 0.75 below ([toX], [toY], [toZ]).
     */
    private fun emitCrumbs(
        level: ServerLevel,
        item: ItemStack,
        fromX: Double, fromY: Double, fromZ: Double,
        toX: Double, toY: Double, toZ: Double,
    ) {
        val spawnRadius = 0.4 // width of the random spawn box (blocks)

        val speed = particleSpeed.toDouble()

        // A zero or negative particlesPerItem spawns nothing.
        repeat(particlesPerItem) {
            // Each axis is offset within [-0.2, 0.2), half of spawnRadius either side.
            val randX = (level.random.nextDouble() - 0.5) * spawnRadius
            val randY = (level.random.nextDouble() - 0.5) * spawnRadius
            val randZ = (level.random.nextDouble() - 0.5) * spawnRadius

            val spawnX = fromX + randX
            val spawnY = fromY + randY
            val spawnZ = fromZ + randZ
            // With centreY at pos.y + 0.8, the particles aim at pos.y + 0.05.
            val chestY = toY - 0.75

            val dx = toX - spawnX
            val dy = chestY - spawnY
            val dz = toZ - spawnZ
            val dist = sqrt(dx * dx + dy * dy + dz * dz)
            // This skips near-zero distances so the division below cannot yield infinite or NaN
            // velocities.
            if (dist < 0.001) return@repeat

            // Lifetime is the number of ticks needed to cover dist at speed, so a particle expires
            // about when it arrives. For example, at speed 0.15, dist 3.0 gives 20 ticks, and dist
            // 0.6 gives 4, raised to 8.
            val lifetime = (dist / speed).coerceAtLeast(8.0).toInt()
            val vx = dx / dist * speed
            val vy = dy / dist * speed
            val vz = dz / dist * speed

            // Only the item type is kept, with a count of one and no components.
            val particle = RitualItemParticleOption(
                WitcheryParticleTypes.RITUAL_ITEM_CRUMB.get(),
                ItemStack(item.item),
                lifetime
            )

            // With a count of 0, the three offsets act as one particle's velocity, scaled by 1.0.
            level.sendParticles(particle, spawnX, spawnY, spawnZ, 0, vx, vy, vz, 1.0)
        }
    }

    companion object {
        val ID = Witchery.id("consume_items_particles")
        private const val ITEM_RADIUS = 3.0

        val CODEC: MapCodec<ConsumeItemsWithParticlesRitualEvent> by lazy {
            // The fields must stay in the constructor's parameter order, because apply passes them
            // positionally.
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    AbstractConsumeItemsRitualEvent.SIZED_INGREDIENT_CODEC.listOf()
                        .fieldOf("items").forGetter { it.ingredients },
                    Codec.INT.optionalFieldOf("timeout", 400).forGetter { it.timeout },
                    Codec.FLOAT.optionalFieldOf("particle_speed", 0.12f)
                        .forGetter { it.particleSpeed },
                    Codec.INT.optionalFieldOf("particles_per_item", 2)
                        .forGetter { it.particlesPerItem },
                    SizedIngredientId.CODEC.listOf()
                        .optionalFieldOf("item_ids", emptyList())
                        .forGetter { it.ingredientIds },
                    Codec.BOOL.optionalFieldOf("finished", false)
                        .forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0)
                        .forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0)
                        .forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0)
                        .forGetter { it.delayTicksElapsed }
                ).apply(instance, ::ConsumeItemsWithParticlesRitualEvent)
            }
        }
    }
}
