package dev.evveto.witchery.feature.infusion

import net.minecraft.core.BlockPos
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
