package dev.evveto.witchery.content.tarot

import dev.evveto.witchery.core.api.TarotEffect
import net.minecraft.world.entity.player.Player

/**
 * The Hanged Man, card 13. Upright, its player falls 30% slower; reversed, it cannot let go of
 * anything, and TarotEffectEventHandler blocks its tosses.
 */
class TheHangedManEffect : TarotEffect(13) {
    override fun onTick(player: Player, reversed: Boolean) {
        super.onTick(player, reversed)
        val motion = player.deltaMovement
        if (!reversed && !player.onGround() && motion.y < 0) {
            player.deltaMovement = motion.multiply(1.0, 0.7, 1.0)
            player.hurtMarked = true
        }
    }
}
