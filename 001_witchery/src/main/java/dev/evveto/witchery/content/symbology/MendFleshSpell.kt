/*
 * Heals the caster at the cost of hunger. onUse restores health that scales with the spell level,
 * then passes a negative food amount to FoodData.
 */
package dev.evveto.witchery.content.symbology

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.SymbologySpell
import dev.evveto.witchery.feature.symbology.GridDirection
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.phys.Vec3

class MendFleshSpell : SymbologySpell {
    override val id = Witchery.id("mend_flesh")
    override val gridPath = listOf(
        GridDirection.RIGHT,
        GridDirection.UP,
        GridDirection.LEFT,
        GridDirection.DOWN,
        GridDirection.DOWN,
        GridDirection.RIGHT
    )
    override val cost = 250
    override val maxLevel = 3

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // Two health plus one per level: level 3 heals 5.0, which is two and a half hearts.
        val healAmount = 2.0f + (level * 1.0f)
        serverPlayer.heal(healAmount)
        // Negative nutrition drains the caster's hunger
        serverPlayer.foodData.eat(-3, 0.0f)
    }
}
