package dev.evveto.witchery.core.api

/**
 * A lasting effect a brazier gives off, registered in WitcheryBrazierRegistry. A brazier passive
 * recipe names one by its id; no passive is registered yet.
 */
interface BrazierPassive
