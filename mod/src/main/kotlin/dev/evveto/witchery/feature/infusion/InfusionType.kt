package dev.evveto.witchery.feature.infusion

/**
 * A kind of infusion a player can hold (overworld, light, otherwhere, ...), registered in
 * WitcheryInfusions.INFUSION_REGISTRY under [id].
 */
open class InfusionType(val id: String)
