/*
 * Vetoes block breaks at mirrors flagged indestructible, once this object is registered on an
 * event bus.
 */
package dev.evveto.witchery.feature.mirror

import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.neoforge.event.level.block.BreakBlockEvent

object MirrorEventHandler {

    /**
     * Cancels the event (preventing the break) if the mirror's indestructible flag is set.
     */
    @SubscribeEvent
    fun onBlockBreak(event: BreakBlockEvent) {
        // Anything other than a mirror block entity, including no block entity at all, leaves the
        // break untouched.
        val blockEntity = event.level.getBlockEntity(event.pos) as? MirrorBlockEntity ?: return
        if (blockEntity.isIndestructible) {
            event.isCanceled = true
        }
    }
}
