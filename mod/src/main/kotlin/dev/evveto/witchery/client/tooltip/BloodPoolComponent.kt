package dev.evveto.witchery.client.tooltip

import net.minecraft.world.inventory.tooltip.TooltipComponent

/** A blood pool shown in a tooltip: the blood it holds out of the most it can hold. */
data class BloodPoolComponent(val bloodPool: Int, val maxBlood: Int) : TooltipComponent {
    fun getClientTooltipComponent(): ClientBloodPoolComponent = ClientBloodPoolComponent(this)
}
