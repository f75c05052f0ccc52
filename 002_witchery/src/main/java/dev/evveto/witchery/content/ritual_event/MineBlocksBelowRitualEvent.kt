/*
 * Removes two chosen ore blocks in a disc of columns below the ritual's position and drops them
 * back as items above it. On the first tick, tick fills a list of column coordinates. Each later
 * tick scans up to three of those columns downward and swaps each matching ore for stone or
 * deepslate, saving one item per block. A batch of saved items is spawned every fifth tick, and
 * once no columns remain, everything left is spawned and the event finishes. The codec writes and
 * reads the whole working state, so a reloaded event carries on where it stopped.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.item.ItemEntity
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks

/**
 * Only the first six parameters are properties; the last four feed the inherited fields set in
 * init.
 */
class MineBlocksBelowRitualEvent(
    val targetOreId: Identifier = Identifier.parse("minecraft:iron_ore"),
    val targetDeepslateOreId: Identifier = Identifier.parse("minecraft:deepslate_iron_ore"),
    val radius: Int = 9,
    val columnsToProcess: MutableList<Pair<Int, Int>> = mutableListOf(),
    val collectedItems: MutableList<ItemStack> = mutableListOf(),
    var innerTick: Int = 0,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
) : RitualEvent(ID) {

    /**
     * These assignments write the constructor arguments into mutable fields of RitualEvent, so a
     * decoded event keeps its saved progress.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Keeps the configuration and delay but starts empty, so isFinished, tickCounter and
     * delayTicksElapsed fall back to their defaults.
     */
    override fun fresh(): MineBlocksBelowRitualEvent {
        return MineBlocksBelowRitualEvent(
            targetOreId = targetOreId,
            targetDeepslateOreId = targetDeepslateOreId,
            radius = radius,
            columnsToProcess = mutableListOf(),
            collectedItems = mutableListOf(),
            innerTick = 0,
            delay = this.delay
        )
    }

    override fun tick(ctx: RitualContext) {
        val (level, pos) = ctx

        // ---------------------------
        // Initialize columns on first tick
        // ---------------------------
        if (columnsToProcess.isEmpty() && tickCounter == 0) {
            // Walks the square around the ritual and keeps only offsets inside the circle; with
            // radius 9, (5, 7) gives 74 and is kept, while (6, 7) gives 85 and is dropped. That
            // leaves 253 columns.
            for (dx in -radius..radius) {
                for (dz in -radius..radius) {
                    if (dx * dx + dz * dz <= radius * radius) {
                        columnsToProcess.add(pos.x + dx to pos.z + dz)
                    }
                }
            }
        }

        // Both blocks are looked up again on every tick, not stored.
        val targetOre = BuiltInRegistries.BLOCK.getValue(targetOreId)
        val targetDeepslate = BuiltInRegistries.BLOCK.getValue(targetDeepslateOreId)

        // ---------------------------
        // Process up to 3 columns
        // ---------------------------
        val columnsThisTick = columnsToProcess.take(3)
        // take copies the first three entries, so removing from the list inside this loop does not
        // disturb the iteration. At three per tick, 253 columns need 85 ticks.
        for ((x, z) in columnsThisTick) {
            // The disc loop adds each pair once, so removing the first equal pair drops that
            // column completely.
            columnsToProcess.remove(x to z)

            // Goes from one block below the ritual down to level.minY inclusive; with pos.y 64 and
            // minY -64, that is 128 blocks.
            for (y in (level.minY until pos.y).reversed()) {
                val blockPos = BlockPos(x, y, z)
                val state = level.getBlockState(blockPos)

                // Compares block identity; if both ids resolve to the same block, only the first
                // branch runs.
                when (state.block) {
                    targetOre -> {
                        // Saves one default stack of the ore's item for each block, not the
                        // block's loot drops.
                        collectedItems.add(targetOre.asItem().defaultInstance)
                        level.setBlockAndUpdate(blockPos, Blocks.STONE.defaultBlockState())
                    }

                    targetDeepslate -> {
                        collectedItems.add(targetDeepslate.asItem().defaultInstance)
                        level.setBlockAndUpdate(blockPos, Blocks.DEEPSLATE.defaultBlockState())
                    }
                }
            }
        }

        // ---------------------------
        // Spawn up to 20 items every 5 ticks
        // ---------------------------
        innerTick++
        if (innerTick >= 5) {
            // Resetting here gives one batch every fifth call to tick.
            innerTick = 0

            // At most 20 stacks leave the list each batch, and the rest wait for the next batch or
            // the final flush.
            val batch = collectedItems.take(20)
            collectedItems.removeAll(batch)

            // Items appear at the centre of the block above the ritual position.
            batch.forEach { stack ->
                val entity = ItemEntity(level, pos.x + 0.5, pos.y + 1.0, pos.z + 0.5, stack)
                level.addFreshEntity(entity)
            }
        }

        // ---------------------------
        // Finish event
        // ---------------------------
        if (columnsToProcess.isEmpty()) {
            // Spawn any remaining items immediately
            collectedItems.forEach { stack ->
                val entity = ItemEntity(level, pos.x + 0.5, pos.y + 1.0, pos.z + 0.5, stack)
                level.addFreshEntity(entity)
            }
            // Clearing before finish keeps these stacks from being spawned a second time.
            collectedItems.clear()
            finish()
        }
    }

    /**
     * With 253 columns and one block found per tick, about 17 batches of up to 20 run before the
     * final flush.
     */
    companion object {
        val ID: Identifier = Witchery.id("mine_blocks_below")

        // Codec for column pairs (x, z)
        private val COLUMN_CODEC: Codec<Pair<Int, Int>> = RecordCodecBuilder.create { instance ->
            instance.group(
                Codec.INT.fieldOf("x").forGetter { it.first },
                Codec.INT.fieldOf("z").forGetter { it.second }
            ).apply(instance) { x, z -> x to z }
        }

        /**
         * Every field is optional and its default matches the constructor's. The lists are copied
         * into mutable ones, so tick can edit them. A saved non-empty column list skips the setup
         * scan when the event resumes.
         */
        val CODEC: MapCodec<MineBlocksBelowRitualEvent> =
            RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    Identifier.CODEC.optionalFieldOf(
                        "target_ore",
                        Identifier.parse("minecraft:iron_ore")
                    ).forGetter { it.targetOreId },

                    Identifier.CODEC.optionalFieldOf(
                        "target_deepslate_ore",
                        Identifier.parse("minecraft:deepslate_iron_ore")
                    ).forGetter { it.targetDeepslateOreId },

                    Codec.INT.optionalFieldOf("radius", 9).forGetter { it.radius },

                    COLUMN_CODEC.listOf().optionalFieldOf("columns", emptyList()).forGetter { it.columnsToProcess.toList() },
                    ItemStack.CODEC.listOf().optionalFieldOf("collected", emptyList()).forGetter { it.collectedItems.toList() },

                    Codec.INT.optionalFieldOf("inner_tick", 0).forGetter { it.innerTick },
                    Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                    Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                    Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                    Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
                ).apply(instance) { ore, deepslate, radius, colList, collected, innerTick, finished, tick, delay, elapsed ->
                    MineBlocksBelowRitualEvent(
                        targetOreId = ore,
                        targetDeepslateOreId = deepslate,
                        radius = radius,
                        columnsToProcess = colList.toMutableList(),
                        collectedItems = collected.toMutableList(),
                        innerTick = innerTick,
                        isFinished = finished,
                        tickCounter = tick,
                        delay = delay,
                        delayTicksElapsed = elapsed
                    )
                }
            }
    }
}
