package dev.evveto.witchery.content.item

import dev.evveto.witchery.content.tarot.TarotPlayerAttachment
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcheryTarotEffects
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.level.Level
import kotlin.random.Random

/**
 * The tarot deck: used, it performs a reading. Three different registered cards are drawn, each
 * reversed at [REVERSED_CHANCE], less [CRYSTAL_BALL_CUT] with a crystal ball in the player's
 * inventory; they hold for three days (TarotPlayerAttachment). While cards are held no new
 * reading is possible.
 */
class TarotDeckItem(properties: Properties) : Item(properties) {

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResult {
        if (TarotPlayerAttachment.getData(player).drawnCards.isNotEmpty()) return InteractionResult.FAIL
        if (player is ServerPlayer) {
            val random = player.random
            val cards = WitcheryTarotEffects.TAROT_REGISTRY.map { it.cardNumber }.distinct().shuffled(Random(random.nextLong())).take(3)
            val crystalBall = player.inventory.nonEquipmentItems.any { it.`is`(WitcheryItems.CRYSTAL_BALL.get()) }
            val chance = if (crystalBall) REVERSED_CHANCE - CRYSTAL_BALL_CUT else REVERSED_CHANCE
            TarotPlayerAttachment.setData(
                player,
                TarotPlayerAttachment.Data(cards, cards.map { random.nextFloat() < chance }, level.overworldClockTime)
            )
        }
        return InteractionResult.SUCCESS
    }

    companion object {
        const val REVERSED_CHANCE = 0.5f
        const val CRYSTAL_BALL_CUT = 0.25f
    }
}
