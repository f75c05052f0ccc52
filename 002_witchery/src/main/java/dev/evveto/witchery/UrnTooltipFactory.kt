/*
 * Turns an urn tooltip component into its client rendering component by asking the component to
 * build it.
 */
package dev.evveto.witchery

import dev.evveto.witchery.client.tooltip.ClientUrnTooltipComponent
import dev.evveto.witchery.client.tooltip.UrnTooltipComponent

object UrnTooltipFactory : Function1<UrnTooltipComponent, ClientUrnTooltipComponent> {
    override fun invoke(p1: UrnTooltipComponent): ClientUrnTooltipComponent {
        return p1.getClientTooltipComponent()
    }
}
