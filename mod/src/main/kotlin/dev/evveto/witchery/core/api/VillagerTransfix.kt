package dev.evveto.witchery.core.api

import java.util.UUID
import net.minecraft.world.phys.Vec3

/**
 * Given to every villager by mixin.ability.VillagerMixin. A transfixed villager keeps looking at
 * the point it was given for its ticks; a mesmerized one stands still for its ticks, its eyes on
 * the player who mesmerized it.
 */
interface VillagerTransfix {
    fun `witchery$setTransfixedLookVector`(lookAt: Vec3, ticks: Int)

    fun `witchery$setMesmerized`(player: UUID, ticks: Int)
}
