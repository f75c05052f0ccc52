package dev.evveto.witchery.feature.misc

import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.block.entity.LecternBlockEntity
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent

/**
 * Lets a player read the guidebook lying on a lectern.
 */
object LecternHandler {

    /**
     * A right click on a lectern that holds the guidebook uses the book as if the player held it,
     * in place of the lectern's own use; the click is cancelled with the book's result.
     */
    fun tryAccessGuidebook(event: PlayerInteractEvent.RightClickBlock, player: Player, pos: BlockPos) {
        val book = (player.level().getBlockEntity(pos) as? LecternBlockEntity)?.book ?: return
        if (!book.`is`(WitcheryItems.GUIDEBOOK.get())) return
        event.cancellationResult = book.item.use(player.level(), player, event.hand)
        event.isCanceled = true
    }
}
