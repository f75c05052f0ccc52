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
    /** Whether some villages get a wall laid round them as they generate (ChunkGeneratorMixin). */
    val ENABLE_VILLAGE_WALLS: ModConfigSpec.BooleanValue = BUILDER.define("enableVillageWalls", true)

    /** Whether each wall piece follows the ground's height rather than the village's base height (VillageWallGenerator, VillageWallPiece). */
    val ENABLE_VILLAGE_WALL_TERRAIN_CONFORMING: ModConfigSpec.BooleanValue = BUILDER.define("enableVillageWallTerrainConforming", true)

    val SPEC: ModConfigSpec = BUILDER.build()
}
