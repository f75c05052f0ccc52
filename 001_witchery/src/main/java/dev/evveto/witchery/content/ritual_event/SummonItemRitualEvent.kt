/*
 * Produces item stacks above a ritual block, either as floating item entities or as ordinary
 * dropped items, and plays a pickup sound, all on the tick where the counter is zero. The class is
 * open: subclasses can pass their own type id and override buildStacks to derive stacks from the
 * ritual context, while tick handles placement. Every call to tick finishes the event, so it
 * spawns items at most once.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualEvent
import dev.evveto.witchery.content.entity.FloatingItemEntity
import net.minecraft.resources.Identifier
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.Containers
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate

open class SummonItemRitualEvent(
    open val items: List<ItemStackTemplate>,
    val floating: Boolean,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
    typeId: Identifier = ID,
) : RitualEvent(typeId) {
    init { this.delay = delay; this.isFinished = isFinished; this.tickCounter = tickCounter; this.delayTicksElapsed = delayTicksElapsed }
    /**
     * Returns an unstarted copy with the default type id, keeping the items, the floating mode and
     * the delay.
     */
    override fun fresh() = SummonItemRitualEvent(items, floating, delay = delay)

    /**
     * Creates a stack from each template and discards any that come out empty.
     */
    open fun buildStacks(ctx: RitualContext): List<ItemStack> =
        items.mapNotNull { it.create().takeIf { s -> !s.isEmpty } }

    override fun tick(ctx: RitualContext) {
        if (tickCounter == 0) {
            val (level, pos) = ctx
            // This is the centre of the block, one and a half blocks above its base.
            val cx = pos.x + 0.5; val cy = pos.y + 1.5; val cz = pos.z + 0.5
            for (stack in buildStacks(ctx)) {
                if (floating) {
                    val item = FloatingItemEntity(level)
                    item.setItem(stack)
                    item.snapTo(cx, cy, cz, 0f, 0f)
                    level.addFreshEntity(item)
                } else {
                    Containers.dropItemStack(level, cx, cy, cz, stack)
                }
            }
            // The sound plays once per spawn, even when no stack was built.
            level.playSound(null, pos, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 1f, 1.5f)
        }
        finish()
    }

    companion object {
        val ID = Witchery.id("summon_item")
        /**
         * Decoding never reads a type id, so decoded events always take ID through the constructor
         * default.
         */
        val CODEC: MapCodec<SummonItemRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ItemStackTemplate.CODEC.listOf().fieldOf("items").forGetter { it.items },
                Codec.BOOL.optionalFieldOf("floating", false).forGetter { it.floating },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i, ::SummonItemRitualEvent)
        }
    }
}
