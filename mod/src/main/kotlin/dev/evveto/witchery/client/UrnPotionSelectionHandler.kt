package dev.evveto.witchery.client

import net.minecraft.client.Minecraft

/**
 * Picks which of the potions held in Leonard's urn the player uses. Neither the urn nor the potions
 * it holds are in the mod yet (they come with the brewing feature), so no stack in hand can be an
 * urn and there is nothing to pick: tick has no work until they join.
 */
object UrnPotionSelectionHandler {
    @Suppress("UNUSED_PARAMETER")
    fun tick(minecraft: Minecraft) {
    }
}
