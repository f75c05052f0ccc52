package dev.evveto.witchery

import net.neoforged.neoforge.common.ModConfigSpec

/**
 * The mod's common config, registered from the start (Witchery).
 */
object Config {
    private val BUILDER = ModConfigSpec.Builder()

    /** Whether hunters ambush afflicted players (HunterAmbushHandler). */
    val HUNTER_AMBUSH_ENABLED: ModConfigSpec.BooleanValue = BUILDER.define("hunterAmbushEnabled", true)

    val SPEC: ModConfigSpec = BUILDER.build()
}
