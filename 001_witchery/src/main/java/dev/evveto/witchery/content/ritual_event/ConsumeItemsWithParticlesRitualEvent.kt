/*
 * Defines an item-consuming ritual event that also draws particles. On each onTick call it gathers
 * item entities around the ritual block and the first stored stack of each nearby grassper, then
 * sends crumb particles of those items flying toward a point above the block. Consumption, timeout
 * and the tracked ids stay with AbstractConsumeItemsRitualEvent. This class only adds speed and
 * count settings, which the codec, fresh and the constructor all carry, and it reports itself as a
 * requirement.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.particle.RitualItemParticleOption
import dev.evveto.witchery.content.block.ritual.GoldenRitualChalkBlockEntity
import dev.evveto.witchery.core.registry.WitcheryParticleTypes
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.phys.AABB
import net.neoforged.neoforge.common.crafting.SizedIngredient
import kotlin.math.max
import kotlin.math.sqrt

class ConsumeItemsWithParticlesRitualEvent(
    items: List<SizedIngredient>,
    timeout: Int,
    val particleSpeed: Float,
    val particlesPerItem: Int,
    itemIds: List<SizedIngredientId> = emptyList(),
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : AbstractConsumeItemsRitualEvent(
    ingredients = items,
    ingredientIds = itemIds,
    timeout = timeout,
    id = ID,
    isFinished = isFinished,
    tickCounter = tickCounter,
) {

    companion object {
        val ID: Identifier = Witchery.id("consume_items_particles")

        /**
         * Applied on x and z only, so the search box is the block's own one-block box widened to 7
         * by 7 with unchanged height.
         */
        private const val ITEM_RADIUS = 3.0

        /**
         * Built lazily on first access. particle_speed defaults to 0.12 and particles_per_item to
         * 2, and the group order must match the constructor parameters because apply passes them
         * by position.
         */
        val CODEC: MapCodec<ConsumeItemsWithParticlesRitualEvent> by lazy {
            RecordCodecBuilder.mapCodec { i ->
                i.group(
                    AbstractConsumeItemsRitualEvent.SIZED_INGREDIENT_CODEC
                        .listOf()
                        .fieldOf("items")
                        .forGetter { it.ingredients },

                    Codec.INT.optionalFieldOf("timeout", 400)
                        .forGetter { it.timeout },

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
                        .forGetter { it.delayTicksElapsed },
                ).apply(i, ::ConsumeItemsWithParticlesRitualEvent)
            }
        }
    }

    /**
     * The base takes no delay values, so delay and elapsed delay are restored here along with the
     * other progress fields.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    override fun isRequirement(): Boolean = true

    override fun fresh(): ConsumeItemsWithParticlesRitualEvent =
        ConsumeItemsWithParticlesRitualEvent(
            items = ingredients,
            timeout = timeout,
            particleSpeed = particleSpeed,
            particlesPerItem = particlesPerItem,
            itemIds = ingredientIds,
            isFinished = false,
            tickCounter = 0,
            delay = delay,
            delayTicksElapsed = 0,
        )

    /**
     * Only draws particles; nothing here removes items.
     */
    override fun onTick(level: ServerLevel, pos: BlockPos) {
        spawnCrumbParticles(level, pos)
    }

    private fun spawnCrumbParticles(level: ServerLevel, pos: BlockPos) {
        // The target is the horizontal centre of the block, 0.8 above its base.
        val centreX = pos.x + 0.5
        val centreY = pos.y + 0.8
        val centreZ = pos.z + 0.5

        // Every item entity in the box counts, not only those matching the ingredients, since the
        // filter always returns true.
        val items = level.getEntities(
            EntityType.ITEM,
            AABB(pos).inflate(ITEM_RADIUS, 0.0, ITEM_RADIUS),
        ) { true }

        for (ie in items) {
            emitCrumbs(level, ie.item, ie.x, ie.y + 0.25, ie.z, centreX, centreY, centreZ)
        }

        GoldenRitualChalkBlockEntity.findNearbyGrasspers(level, pos).forEach { (grassperPos, grassper) ->
            val gItem = grassper.item[0]
            if (!gItem.isEmpty) {
                emitCrumbs(level, gItem, grassperPos.x + 0.5, grassperPos.y + 0.75, grassperPos.z + 0.5, centreX, centreY, centreZ)
            }
        }
    }

    /**
     * Spawns [particlesPerItem] crumb particles flying toward the circle centre.
     * Each crumb shows the item itself.
     */
    private fun emitCrumbs(
        level: ServerLevel,
        item: ItemStack,
        fromX: Double, fromY: Double, fromZ: Double,
        toX: Double,   toY: Double,   toZ: Double,
    ) {
        val particleSpeed = this.particleSpeed.toDouble()

        val particlesPerItem = this.particlesPerItem
        for (i in 0 until particlesPerItem) {
            // Each spawn point is shifted by up to 0.2 on every axis around the source.
            val jitter = 0.4
            val spawnX = fromX + (level.random.nextDouble() - 0.5) * jitter
            val spawnY = fromY + (level.random.nextDouble() - 0.5) * jitter
            val spawnZ = fromZ + (level.random.nextDouble() - 0.5) * jitter

            val dx = toX - spawnX
            // The extra 0.75 aims each crumb below the target, near pos.y + 0.05 for the centre
            // passed from spawnCrumbParticles.
            val dy = toY - spawnY - 0.75
            val dz = toZ - spawnZ
            val distance = sqrt(dx * dx + dy * dy + dz * dz)

            // Skips a crumb whose spawn point lies on the aim point, which would otherwise cause a
            // division by zero below.
            if (distance < 0.001) continue

            // This is the number of ticks needed to cover the distance at the set speed, with a
            // minimum of 8. For example, distance 3.0 at speed 0.12 gives 25, while 0.5 gives 4.17
            // and is raised to 8.
            val lifetime = max(8.0, distance / particleSpeed).toInt()

            // Unit direction scaled to the configured speed.
            val vx = dx / distance * particleSpeed
            val vy = dy / distance * particleSpeed
            val vz = dz / distance * particleSpeed

            val particleOptions = RitualItemParticleOption(
                WitcheryParticleTypes.RITUAL_ITEM_CRUMB.get(),
                ItemStackTemplate(item.item),
                lifetime,
            )
            // A count of 0 makes the three offsets the particle's motion, multiplied by 1.0, so a
            // single crumb spawns moving at speed particleSpeed.
            level.sendParticles(particleOptions, spawnX, spawnY, spawnZ, 0, vx, vy, vz, 1.0)
        }
    }
}
