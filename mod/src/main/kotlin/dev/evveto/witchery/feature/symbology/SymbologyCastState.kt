package dev.evveto.witchery.feature.symbology

import net.minecraft.resources.Identifier

/**
 * Client side: the symbology spell the player has just cast, whose name the HUD shows under the
 * crosshair for [SHOWN_TICKS] client ticks.
 */
object SymbologyCastState {
    private const val SHOWN_TICKS = 40

    private var spellId: Identifier? = null
    private var ticksLeft = 0

    /** The player cast [id] (the spell its drawn path matched). */
    fun cast(id: Identifier) {
        spellId = id
        ticksLeft = SHOWN_TICKS
    }

    fun tick() {
        if (ticksLeft > 0 && --ticksLeft == 0) spellId = null
    }

    /** The spell being cast, or null when none is. */
    fun currentSpellId(): Identifier? = spellId
}
