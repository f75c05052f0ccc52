package dev.evveto.witchery.content.tarot

import dev.evveto.witchery.core.api.TarotEffect

/**
 * The Tower, card 17. Reversed, it brings stagnation: TarotEffectEventHandler stops crops growing
 * within 16 blocks of its player.
 */
class TheTowerEffect : TarotEffect(17)
