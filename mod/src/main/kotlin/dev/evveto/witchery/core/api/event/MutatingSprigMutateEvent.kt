package dev.evveto.witchery.core.api.event

import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

/**
 * Posted when a mutating sprig used on the block at [pos] is to mutate it. A listener that mutates
 * the block cancels the event and sets the [result] the use answers.
 */
class MutatingSprigMutateEvent(val context: UseOnContext, val level: Level, val pos: BlockPos, val state: BlockState) : Event(), ICancellableEvent {
    var result: InteractionResult = InteractionResult.PASS
}
