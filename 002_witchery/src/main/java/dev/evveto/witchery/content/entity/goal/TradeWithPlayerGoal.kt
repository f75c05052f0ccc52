/*
 * Keeps the imp still while it trades. The goal runs only when the imp is alive, not in water, not
 * marked hurt, and has a trading player within four blocks (16 is 4 squared) whose containerMenu
 * is non-null. start() stops navigation, and stop() clears the trading player.
 */
package dev.evveto.witchery.content.entity.goal

import dev.evveto.witchery.content.entity.ImpEntity
import net.minecraft.world.entity.ai.goal.Goal
import net.minecraft.world.entity.player.Player
import java.util.EnumSet

class TradeWithPlayerGoal(private val mob: ImpEntity) : Goal() {
    init {
        this.setFlags(EnumSet.of(Flag.JUMP, Flag.MOVE))
    }

    override fun canUse(): Boolean {
        if (!this.mob.isAlive) {
            return false
        } else if (this.mob.isInWater) {
            return false
        } else if (this.mob.hurtMarked) {
            return false
        } else {
            val player: Player? = this.mob.getTradingPlayer() ?: return false
            if (this.mob.distanceToSqr(player!!) > 16.0) {
                return false
            } else {
                return player.containerMenu != null
            }
        }
    }

    override fun start() {
        this.mob.navigation.stop()
    }

    override fun stop() {
        this.mob.setTradingPlayer(null as Player?)
    }
}
