/*
 * Presents a list of item stacks above the ritual position on its first tick, either as
 * FloatingItemEntity instances or as ordinary dropped items, then plays a pickup sound. The event
 * finishes after every tick. Subclasses can change which stacks appear by overriding buildStacks,
 * and can pass their own type id to the base RitualEvent.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.content.entity.FloatingItemEntity
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Containers
import net.minecraft.world.item.ItemStack

/**
 * typeId defaults to ID, so only subclasses that pass another id are registered under a different
 * type.
 */
open class SummonItemRitualEvent(
    open val items: List<ItemStack>,
    val floating: Boolean,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
    typeId: ResourceLocation = ID
) : RitualEvent(typeId) {

    /**
     * Restores the saved progress into the inherited fields, so a decoded event behaves as it did
     * when it was saved.
     */
    init {
        this.delay = delay
        this.isFinished = isFinished
        this.tickCounter = tickCounter
        this.delayTicksElapsed = delayTicksElapsed
    }

    /**
     * Each stack is copied, so the new event does not share mutable ItemStack instances with the
     * one it was made from.
     */
    override fun fresh(): SummonItemRitualEvent =
        SummonItemRitualEvent(items.map { it.copy() }, floating, false, 0, delay, 0)

    /** Hook for subclasses to transform the presented stacks. Default: non-empty copies of [items]. */
    open fun buildStacks(ctx: RitualContext): List<ItemStack> =
        items.mapNotNull { it.copy().takeIf { stack -> !stack.isEmpty } }

    override fun tick(ctx: RitualContext) {
        // Items appear only when tickCounter is 0. A decoded event whose tick counter is already
        // past 0 finishes without presenting anything.
        if (tickCounter == 0) {
            val (level, pos) = ctx
            // The stacks appear at the horizontal centre of the block, one and a half blocks above
            // its base.
            val x = pos.x + 0.5
            val y = pos.y + 1.5
            val z = pos.z + 0.5

            for (stack in buildStacks(ctx)) {
                // floating selects a FloatingItemEntity holding the stack. Otherwise
                // Containers.dropItemStack throws the stack into the world as a normal item drop.
                if (floating) {
                    val floatingEntity = FloatingItemEntity(level).apply {
                        item = stack
                        moveTo(x, y, z, 0f, 0f)
                    }
                    level.addFreshEntity(floatingEntity)
                } else {
                    Containers.dropItemStack(level, x, y, z, stack)
                }
            }
            // With a null player, the sound goes to every nearby player. The pitch of 1.5 raises
            // the pickup sound above its normal pitch.
            level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1.5f)
        }

        // This event lasts a single tick and has no duration setting, unlike the entity summoning
        // event.
        finish()
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("summon_item")
        /**
         * The codec has no type id field, so every decoded instance carries ID even if it was
         * encoded from a subclass.
         */
        val CODEC: MapCodec<SummonItemRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ItemStack.CODEC.listOf().fieldOf("items").forGetter { it.items },
                Codec.BOOL.optionalFieldOf("floating", false).forGetter { it.floating },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed }
            ).apply(i) { items, floating, finished, tick, delay, delayTicks ->
                SummonItemRitualEvent(items, floating, finished, tick, delay, delayTicks)
            }
        }
    }
}
