/*
 * Keeps a level data attachment that maps entity UUIDs to block positions, with static helpers to
 * read the map, add or overwrite one entry, or drop one. Both writers build a fresh Data from the
 * read-only map, store it back, and skip the write when nothing would change.
 */
package dev.evveto.witchery.feature.mirror

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.world.level.Level
import java.util.UUID

/**
 * The block behind the mirror each entity is pressing into, kept on the level while the entity is
 * inside a mirror and cleared once it has passed through.
 */
object MirrorStuckPlayerAttachment {

    data class Data(val wallPositions: Map<UUID, BlockPos> = emptyMap()) {
        companion object {
            val ID: Identifier = Witchery.id("mirror_stuck_players")

            /**
             * Keys are saved as UUID strings. The field is required, so saved data without
             * wallPositions fails to decode.
             */
            val CODEC: MapCodec<Data> = Codec.unboundedMap(UUIDUtil.STRING_CODEC, BlockPos.CODEC)
                .fieldOf("wallPositions").xmap({ Data(it) }, { it.wallPositions })
        }
    }

    @JvmStatic
    fun getData(level: Level): Data = level.getData(WitcheryDataAttachments.MIRROR_STUCK_PLAYER_ATTACHMENT)

    @JvmStatic
    fun setWallPos(level: Level, uuid: UUID, pos: BlockPos) {
        val data = getData(level)
        if (data.wallPositions[uuid] == pos) return
        // Adding the pair to the map overwrites any earlier position for this uuid, so each entity
        // has at most one entry.
        level.setData(WitcheryDataAttachments.MIRROR_STUCK_PLAYER_ATTACHMENT, Data(data.wallPositions + (uuid to pos)))
    }

    @JvmStatic
    fun removeEntry(level: Level, uuid: UUID) {
        val data = getData(level)
        if (uuid !in data.wallPositions) return
        level.setData(WitcheryDataAttachments.MIRROR_STUCK_PLAYER_ATTACHMENT, Data(data.wallPositions - uuid))
    }
}
