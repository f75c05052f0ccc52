/*
 * Handles using the sprig on a block by posting two cancellable events on the NeoForge bus in a
 * fixed order: a UseOn pre-event, then a mutate event. Both carry the context, level, clicked
 * position and the block state read before either is posted. A cancelled event ends the use with
 * the result set on it; otherwise the default Item behaviour runs.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.api.event.MutatingSprigEvents
import dev.evveto.witchery.core.api.event.MutatingSprigMutateEvent
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext
import net.neoforged.neoforge.common.NeoForge

class MutatingSprigItem(properties: Item.Properties) : Item(properties) {

    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        val pos = context.clickedPos
        val state = level.getBlockState(pos)

        val preEvent = MutatingSprigEvents.UseOn(context, level, pos, state)
        NeoForge.EVENT_BUS.post(preEvent)
        if (preEvent.isCanceled) {
            return preEvent.result
        }

        // Posted only when no listener cancelled the pre-event, so mutate listeners never see a
        // use that UseOn stopped.
        val mutateEvent = MutatingSprigMutateEvent(context, level, pos, state)
        NeoForge.EVENT_BUS.post(mutateEvent)
        if (mutateEvent.isCanceled) {
            return mutateEvent.result
        }

        return super.useOn(context)
    }
}
