package dev.evveto.witchery.example

import dev.evveto.witchery.core.reload_listener.HobgoblinTradeReloadListener
import net.neoforged.fml.loading.StandInLoader

/**
 * Does the host's part: the stand-in loader builds the mod through its @Mod class, the server
 * starts and reloads the data packs, then a hobgoblin rolls its offers from the shipped trades.
 */
fun main() {
    StandInLoader.load().server()
    println("Hobgoblin trades loaded: ${HobgoblinTradeReloadListener.TRADES.size}")
    HobgoblinTradeReloadListener.rollOffers().forEach { offer ->
        val costB = offer.itemCostB.map { " + ${it.count} ${it.item}" }.orElse("")
        println("  ${offer.itemCostA.count} ${offer.itemCostA.item}$costB -> ${offer.result} (max uses ${offer.maxUses})")
    }
}
