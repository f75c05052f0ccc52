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
    /** Whether the creative tab sections its items under banner header rows. */
    val ENABLE_CREATIVE_TAB_BANNERS: ModConfigSpec.BooleanValue = BUILDER.define("enableCreativeTabBanners", true)

    val SPEC: ModConfigSpec = BUILDER.build()
}
