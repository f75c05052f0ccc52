/*
 * Cancels a block break event when the block entity at that position is a mirror with its
 * indestructible flag set.
 */
package dev.evveto.witchery.feature.mirror

import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.level.BlockEvent

/**
 * Prevents indestructible mirrors from being broken.
 */
object MirrorEventHandler {

    @SubscribeEvent
    fun onBlockBreak(event: BlockEvent.BreakEvent) {
        // Any other block entity, or no block entity, leaves the event untouched.
        val be = event.level.getBlockEntity(event.pos) as? MirrorBlockEntity ?: return
        if (be.isIndestructible) {
            event.isCanceled = true
        }
    }
}
