package dev.evveto.witchery.example

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.neoforged.fml.loading.StandInLoader

/**
 * Does the host's part: the stand-in loader builds the mod through its @Mod class, the server
 * starts and reloads the data packs, a hobgoblin spawns in the overworld and a player trades with
 * it; its offers are rolled from the shipped trades.
 */
fun main() {
    val server = StandInLoader.load().server()
    println("Hobgoblin trades loaded: ${HobgoblinTradeReloadListener.TRADES.size}")
    val hobgoblin = WitcheryEntityTypes.HOBGOBLIN.get().spawn(server.overworld(), BlockPos(0, 64, 0), EntitySpawnReason.STRUCTURE)!!
    val player = server.placeNewPlayer("Witch")
    player.interactOn(hobgoblin, InteractionHand.MAIN_HAND)
    println("Open menu: ${player.containerMenu?.javaClass?.simpleName}")
    player.sentToClient.filterIsInstance<ServerPlayer.MerchantOffersSent>().forEach { sent ->
        sent.offers.forEach { offer ->
            val costB = offer.itemCostB.map { " + ${it.count} ${it.item}" }.orElse("")
            println("  ${offer.itemCostA.count} ${offer.itemCostA.item}$costB -> ${offer.result} (max uses ${offer.maxUses})")
        }
    }
}
