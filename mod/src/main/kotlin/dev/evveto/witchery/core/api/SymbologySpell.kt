package dev.evveto.witchery.core.api

import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

/**
 * A symbology spell: drawn with an ent twig as [gridPath], it spends [cost] infusion charge and
 * acts through [onUse] at the caster's learned level (1 up to [maxLevel]).
 */
interface SymbologySpell {
    val id: Identifier
    val gridPath: List<GridDirection>
    val cost: Int
    val maxLevel: Int get() = 1

    fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int)
}
