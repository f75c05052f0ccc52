/*
 * Clears the weather in the caster's level when the eleven-step grid path is cast. The result
 * ignores the look direction and the spell level.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class ClearSkiesSpell: SymbologySpell {
    override val id: Identifier = Witchery.id("clear_skies")
    override val gridPath: List<GridDirection> = listOf(GridDirection.UP, GridDirection.UP, GridDirection.UP,
        GridDirection.RIGHT, GridDirection.RIGHT,
        GridDirection.DOWN,
        GridDirection.UP,
        GridDirection.RIGHT, GridDirection.RIGHT,
        GridDirection.DOWN, GridDirection.DOWN)
    override val cost: Int = 1500

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // The arguments are clear time, weather time, raining and thundering: rain and thunder
        // stop and clear weather is set for 6000 ticks, five minutes at 20 ticks per second.
        serverLevel.setWeatherParameters(6000, 0, false, false);
    }
}
