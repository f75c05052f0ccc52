package dev.evveto.witchery.core.api.event

import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.neoforged.bus.api.Event
import net.neoforged.bus.api.ICancellableEvent

/**
 * Events about the mutating sprig.
 */
object MutatingSprigEvents {
    /**
     * Posted first when a mutating sprig is used on the block at [pos]. A listener that handles the
     * use cancels it and sets the [result] the use answers; the mutate event is then not posted.
     */
    class UseOn(val context: UseOnContext, val level: Level, val pos: BlockPos, val state: BlockState) : Event(), ICancellableEvent {
        var result: InteractionResult = InteractionResult.PASS
    }
}
