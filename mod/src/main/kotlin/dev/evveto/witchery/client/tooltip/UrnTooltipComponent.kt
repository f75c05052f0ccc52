package dev.evveto.witchery.client.tooltip

import net.minecraft.world.inventory.tooltip.TooltipComponent

/** What Leonard's urn shows under its name: its level, the number of potion slots it has. */
data class UrnTooltipComponent(val level: Int) : TooltipComponent {
    fun getClientTooltipComponent(): ClientUrnTooltipComponent = ClientUrnTooltipComponent(this)
}
