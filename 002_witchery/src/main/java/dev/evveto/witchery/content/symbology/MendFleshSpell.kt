/*
 * Defines a spell that restores the caster's health, growing with level, and then changes the
 * caster's food level.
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
        GridDirection.RIGHT, GridDirection.UP, GridDirection.LEFT,
        GridDirection.DOWN, GridDirection.DOWN, GridDirection.RIGHT
    )
    override val cost = 250

    override fun onUse(serverLevel: ServerLevel, serverPlayer: ServerPlayer, lookDirection: Vec3, level: Int) {
        // Heal self
        val healAmount = 2.0f + (1.0f * level)

        // Level 1 restores 3 health points and level 3, the maxLevel here, restores 5. heal never
        // raises health past the player's maximum.
        serverPlayer.heal(healAmount)

        // Reduces hunger by 3
        serverPlayer.foodData.eat(-3, 0.0F)
    }

    override val maxLevel: Int = 3
}
