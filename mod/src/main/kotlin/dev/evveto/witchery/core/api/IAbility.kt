package dev.evveto.witchery.core.api

import net.minecraft.resources.Identifier
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.player.Player

/**
 * An affliction ability a player can select and use, registered in
 * WitcheryAbilities.ABILITY_REGISTRY under [id]. A use that returns true took effect and starts the
 * [cooldown] (in ticks).
 */
interface IAbility {
    val id: Identifier
    val cooldown: Int

    /** Whether the ability needs something to act on (an entity or the block looked at), so a click on the air does not use it. */
    val requiresTarget: Boolean get() = false

    /** A channeled ability acts while the use key is held on a target, between channel and endChannel. */
    val channeled: Boolean get() = false

    fun use(player: Player): Boolean

    /** A click on an entity; an ability that does not act on entities uses itself as on any click. */
    fun use(player: Player, target: Entity): Boolean = use(player)

    fun channel(player: Player, target: Entity) {}

    fun endChannel(player: Player) {}
}
