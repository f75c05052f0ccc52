package dev.evveto.witchery.feature.infusion

import net.minecraft.core.BlockPos
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player

/**
 * Hands the player's clicks to the infusion it holds (InfusionPlayerAttachment) and spends or adds
 * to the infusion's charge.
 */
object InfusionHandler {

    fun leftClickEntity(player: Player, target: Entity) {
        InfusionPlayerAttachment.getData(player).type.leftClickEntity(player, target)
    }

    /** A struck block is no entity: the infusion gets the click without one. */
    fun leftClickBlock(player: Player, pos: BlockPos) {
        InfusionPlayerAttachment.getData(player).type.leftClickEntity(player, null)
    }

    /**
     * A right click with [hand] on [target], on the block at [pos], or on the air (both null). The
     * host asks each hand in turn, so only the main hand's click reaches the infusion.
     */
    fun rightClick(player: Player, hand: InteractionHand, target: Entity?, pos: BlockPos?) {
        if (hand == InteractionHand.MAIN_HAND) InfusionPlayerAttachment.getData(player).type.onRightClick(player, target, pos)
    }

    /** The use key is held down for another tick (the client tells it: InfusionUseC2SPayload). */
    fun holdRightClick(player: Player) {
        InfusionPlayerAttachment.getData(player).type.onHoldRightClick(player)
    }

    /** The use key is let go: a sneaking player gets the infusion's sneaking release. */
    fun releaseRightClick(player: Player) {
        val type = InfusionPlayerAttachment.getData(player).type
        if (player.isShiftKeyDown) type.onReleaseRightClickShift(player) else type.onReleaseRightClick(player)
    }

    /** The charge never goes below 0. */
    fun decreaseInfusionCharge(player: Player, amount: Int) {
        val data = InfusionPlayerAttachment.getData(player)
        InfusionPlayerAttachment.setData(player, data.copy(charge = (data.charge - amount).coerceAtLeast(0)))
    }

    fun increaseInfusionCharge(player: Player, amount: Int) {
        val data = InfusionPlayerAttachment.getData(player)
        InfusionPlayerAttachment.setData(player, data.copy(charge = data.charge + amount))
    }
}
