/*
 * Turns a blood pool tooltip component into its client rendering component by asking the component
 * to build it.
 */
package dev.evveto.witchery

import dev.evveto.witchery.client.tooltip.BloodPoolComponent
import dev.evveto.witchery.client.tooltip.ClientBloodPoolComponent

object BloodPoolTooltipFactory : Function1<BloodPoolComponent, ClientBloodPoolComponent> {
    override fun invoke(p1: BloodPoolComponent): ClientBloodPoolComponent {
        return p1.getClientTooltipComponent()
    }
}
