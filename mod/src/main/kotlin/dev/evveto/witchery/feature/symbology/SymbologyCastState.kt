package dev.evveto.witchery.feature.symbology

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.network.payload.c2s.SymbologyCastC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.resources.Identifier

/**
 * Client side: the path being drawn on the symbology grid, and the symbology spell the player has
 * just cast, whose name the HUD shows under the crosshair for [SHOWN_TICKS] client ticks.
 * The arrow keys draw a stroke each (a path may turn back on itself), Backspace takes the last one
 * back, and Enter sends the path to the server to be cast.
 */
object SymbologyCastState {
    private const val SHOWN_TICKS = 40

    private val strokes = mapOf(
        InputConstants.KEY_UP to GridDirection.UP,
        InputConstants.KEY_DOWN to GridDirection.DOWN,
        InputConstants.KEY_LEFT to GridDirection.LEFT,
        InputConstants.KEY_RIGHT to GridDirection.RIGHT
    )

    private val path = mutableListOf<GridDirection>()
    private var spellId: Identifier? = null
    private var ticksLeft = 0

    /** The strokes drawn so far, first first. */
    fun path(): List<GridDirection> = path.toList()

    /** Starts a new path on an empty grid. */
    fun begin() {
        path.clear()
    }

    /** Draws or takes back a stroke for [key]; false for a key the grid does not use. */
    fun keyPressed(key: Int): Boolean {
        strokes[key]?.let { path += it } ?: if (key == InputConstants.KEY_BACKSPACE) path.removeLastOrNull() else return false
        return true
    }

    /**
     * Sends the drawn path to the server, which casts the spell it matches, and shows that spell
     * when the player's synced data lets it be cast (learned, and charge enough, as the server checks);
     * an empty path sends nothing. The grid is empty afterwards.
     */
    fun send() {
        if (path.isEmpty()) return
        val player = Minecraft.getInstance().player
        val spell = WitcherySymbologies.findMatch(path)?.takeIf {
            player != null && SymbologyPlayerAttachment.hasLearnedSpell(player, it.id) && InfusionPlayerAttachment.getInfusionCharge(player) >= it.cost
        }
        Minecraft.getInstance().connection?.send(ServerboundCustomPayloadPacket(SymbologyCastC2SPayload(path.toList())))
        spell?.let { cast(it.id) }
        path.clear()
    }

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
