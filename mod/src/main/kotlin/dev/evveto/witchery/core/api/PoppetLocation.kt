package dev.evveto.witchery.core.api

/** Where a poppet works from: carried in the inventory, worn in a Curios slot, or placed in the world. */
enum class PoppetLocation { INVENTORY, CURIOS, WORLD }
