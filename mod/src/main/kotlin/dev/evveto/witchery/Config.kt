package dev.evveto.witchery

import net.neoforged.neoforge.common.ModConfigSpec

/**
 * The mod's common config, registered from the start (Witchery).
 */
object Config {
    private val BUILDER = ModConfigSpec.Builder()

    /** Whether hunters ambush afflicted players (HunterAmbushHandler). */
    val HUNTER_AMBUSH_ENABLED: ModConfigSpec.BooleanValue = BUILDER.define("hunterAmbushEnabled", true)

    /** Whether some villages get a wall laid round them as they generate (ChunkGeneratorMixin). */
    val ENABLE_VILLAGE_WALLS: ModConfigSpec.BooleanValue = BUILDER.define("enableVillageWalls", true)

    /** Whether each wall piece follows the ground's height rather than the village's base height (VillageWallGenerator, VillageWallPiece). */
    val ENABLE_VILLAGE_WALL_TERRAIN_CONFORMING: ModConfigSpec.BooleanValue = BUILDER.define("enableVillageWallTerrainConforming", true)

    val SPEC: ModConfigSpec = BUILDER.build()
}
