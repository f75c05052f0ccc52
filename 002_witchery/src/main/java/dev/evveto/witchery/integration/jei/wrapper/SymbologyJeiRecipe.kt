/*
 * Wraps one symbology spell as a JEI recipe entry.
 */
package dev.evveto.witchery.integration.jei.wrapper

import dev.evveto.witchery.core.api.SymbologySpell

data class SymbologyJeiRecipe(val spell: SymbologySpell)
