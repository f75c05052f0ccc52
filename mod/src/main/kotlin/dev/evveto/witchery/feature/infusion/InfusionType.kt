package dev.evveto.witchery.feature.infusion

import dev.evveto.witchery.Witchery
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player

/**
 * A kind of infusion a player can hold (overworld, light, otherwhere, ...), registered in
 * WitcheryInfusions.INFUSION_REGISTRY under [id]. Its powers answer the holder's clicks; each
 * returns true when it acted, and a kind that has no power for a click does nothing (false).
 */
open class InfusionType(val id: String) {

    /** The charge meter drawn for this infusion. */
    open val hudTexture: Identifier get() = Witchery.id("textures/gui/infusion_meter_$id.png")

    /** A left click on [entity], or on no entity (null) when the player struck a block. */
    open fun leftClickEntity(player: Player, entity: Entity?): Boolean = false

    open fun onRightClick(player: Player, entity: Entity?, blockPos: BlockPos?): Boolean = false

    open fun onHoldRightClick(player: Player): Boolean = false

    open fun onReleaseRightClick(player: Player): Boolean = false

    open fun onReleaseRightClickShift(player: Player): Boolean = false
}
