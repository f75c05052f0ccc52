/*
 * Enumerates the aspects used in data generation. Each constant carries a full Identifier built by
 * the private helper at the bottom, so callers use a constant's id instead of writing identifier
 * strings by hand. A companion list marks six of the constants as primals.
 */
package dev.evveto.witchery.data_gen.compat.thaumaturge

import net.minecraft.resources.Identifier

enum class Aspect(val id: Identifier) {
    // Primals
    AER(aspectId("aer")),
    TERRA(aspectId("terra")),
    IGNIS(aspectId("ignis")),
    AQUA(aspectId("aqua")),
    ORDO(aspectId("ordo")),
    PERDITIO(aspectId("perditio")),

    VACUOS(aspectId("vacuos")),
    LUX(aspectId("lux")),
    MOTUS(aspectId("motus")),
    GELUM(aspectId("gelum")),
    VITREUS(aspectId("vitreus")),
    METALLUM(aspectId("metallum")),
    VICTUS(aspectId("victus")),
    MORTUUS(aspectId("mortuus")),
    POTENTIA(aspectId("potentia")),
    PERMUTATIO(aspectId("permutatio")),
    PRAECANTATIO(aspectId("praecantatio")),
    AURAM(aspectId("auram")),
    ALKIMIA(aspectId("alkimia")),
    VITIUM(aspectId("vitium")),
    TENEBRAE(aspectId("tenebrae")),
    ALIENIS(aspectId("alienis")),
    VOLATUS(aspectId("volatus")),

    HERBA(aspectId("herba")),
    INSTRUMENTUM(aspectId("instrumentum")),
    FABRICO(aspectId("fabrico")),
    MACHINA(aspectId("machina")),
    VINCULUM(aspectId("vinculum")),
    SPIRITUS(aspectId("spiritus")),
    COGNITIO(aspectId("cognitio")),
    SENSUS(aspectId("sensus")),
    AVERSIO(aspectId("aversio")),
    PRAEMUNIO(aspectId("praemunio")),
    DESIDERIUM(aspectId("desiderium")),
    EXANIMIS(aspectId("exanimis")),
    BESTIA(aspectId("bestia")),
    HUMANUS(aspectId("humanus"));

    companion object {
        /**
         * Holds the same six constants that appear under the Primals heading, but in a different
         * order. Iterating this list therefore gives a different sequence than ordinal order.
         */
        val PRIMALS: List<Aspect> = listOf(
            AER, IGNIS, AQUA, TERRA, ORDO, PERDITIO
        )
    }
}

/**
 * Puts every path in the thaumaturge namespace, so AER's path aer becomes thaumaturge:aer.
 */
private fun aspectId(path: String): Identifier {
    return Identifier.fromNamespaceAndPath("thaumaturge", path)
}
