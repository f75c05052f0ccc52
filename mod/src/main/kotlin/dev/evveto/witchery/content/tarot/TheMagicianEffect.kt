package dev.evveto.witchery.content.tarot

import dev.evveto.witchery.core.api.TarotEffect
import net.minecraft.world.entity.player.Player

/**
 * The Magician, card 2: mastery of brews.
 */
class TheMagicianEffect : TarotEffect(2) {
    /**
     * Brings a card holder's thrown brews back to its inventory, on its tick. The mod holds no
     * thrown brew yet, so a tick has none to bring back.
     */
    object TheMagicianBrewReturn {
        fun tick(player: Player) {}
    }
}
