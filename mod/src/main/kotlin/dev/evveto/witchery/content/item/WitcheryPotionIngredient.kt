package dev.evveto.witchery.content.item

/**
 * What an ingredient adds to a brew.
 */
object WitcheryPotionIngredient {
    /** How far a thrown brew's effect spreads: [rangeModifier] times the plain splash. */
    data class DispersalModifier(val rangeModifier: Double = 1.0)
}
