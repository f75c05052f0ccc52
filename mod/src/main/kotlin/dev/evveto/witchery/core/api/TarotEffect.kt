package dev.evveto.witchery.core.api

/**
 * A tarot card's effect, registered in WitcheryTarotEffects.TAROT_REGISTRY. [cardNumber] is the
 * number a player's drawn cards are kept by.
 */
open class TarotEffect(val cardNumber: Int)
