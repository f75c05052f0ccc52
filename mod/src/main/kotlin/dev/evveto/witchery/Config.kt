package dev.evveto.witchery

import net.neoforged.neoforge.common.ModConfigSpec

/**
 * The mod's common config, registered from the start (Witchery).
 */
object Config {
    private val BUILDER = ModConfigSpec.Builder()

    /** Whether hunters ambush afflicted players (HunterAmbushHandler). */
    val HUNTER_AMBUSH_ENABLED: ModConfigSpec.BooleanValue = BUILDER.define("hunterAmbushEnabled", true)

    /** Ids ("namespace:path") of the blocks mutandis leaves alone (MutandisBlacklist). */
    val MUTANDIS_BLACKLIST: ModConfigSpec.ConfigValue<List<String>> =
        BUILDER.defineListAllowEmpty("mutandisBlacklist", listOf<String>(), { "" }) { it is String }

    val SPEC: ModConfigSpec = BUILDER.build()
}
