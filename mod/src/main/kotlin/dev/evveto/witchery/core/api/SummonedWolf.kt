package dev.evveto.witchery.core.api

/**
 * Given to every wolf by mixin.ability.WolfMixin. A summoned wolf counts its duration down on
 * each server tick and goes from the world when it runs out; other wolves stay.
 */
interface SummonedWolf {
    fun `witchery$setSummoned`(summoned: Boolean)

    fun `witchery$setSummonDuration`(ticks: Int)
}
