/*
 * Stores hobgoblin mining state for each server level as a data attachment, read and replaced
 * through getData and setData. Data holds a list of pit records, and each PitData is an immutable
 * data class, so a change means building a copy and storing it with setData. The codecs write
 * every pit field under a fixed key, and chestPos is written only when it is set.
 */
package dev.evveto.witchery.feature.hobgoblin

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.BlockPos
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import java.util.Optional

object HobgoblinMineLevelAttachment {

    /**
     * Returns the Data currently attached to the level under the hobgoblin mine attachment type.
     */
    @JvmStatic
    fun getData(level: ServerLevel): Data =
        level.getData(WitcheryDataAttachments.HOBGOBLIN_MINE_LEVEL_DATA_ATTACHMENT)

    /**
     * Replaces the attached Data and returns the result of the attachment call, the previous value
     * or null.
     */
    @JvmStatic
    fun setData(level: ServerLevel, data: Data): Data? =
        level.setData(WitcheryDataAttachments.HOBGOBLIN_MINE_LEVEL_DATA_ATTACHMENT, data)

    data class Data(
        val pits: List<PitData> = emptyList()
    ) {
        companion object {
            /**
             * Identifier in the mod's namespace with the path hobgoblin_mines.
             */
            val ID: Identifier = Witchery.id("hobgoblin_mines")
            /**
             * Encodes Data as a map with a single pits list; decoding rebuilds it through the Data
             * constructor.
             */
            val CODEC: MapCodec<Data> = RecordCodecBuilder.mapCodec { instance ->
                instance.group(
                    PitData.CODEC.listOf().fieldOf("pits").forGetter { it.pits }
                ).apply(instance, ::Data)
            }
        }
    }

    /**
     * One mining pit around center; the cell lists hold Long values, and a newly created pit
     * starts with zeroed counters, no chest and abandoned false.
     */
    data class PitData(
        val center: BlockPos,
        val doneCells: List<Long> = emptyList(),
        val pendingCells: List<Long> = emptyList(),
        val frontierDepth: Int = 0,
        val frontierCell: Int = 0,
        val abandoned: Boolean = false,
        val consecutiveHazard: Int = 0,
        val maxDepthReached: Int = 0,
        val chestPos: BlockPos? = null
    ) {
        companion object {
            /**
             * The order of fields in group must match the lambda parameters in apply. Because
             * chestPos is optional, a missing key decodes to null and a null chestPos is left out
             * when encoding.
             */
            val CODEC: Codec<PitData> = RecordCodecBuilder.create { instance ->
                instance.group(
                    BlockPos.CODEC.fieldOf("center").forGetter { it.center },
                    Codec.LONG.listOf().fieldOf("doneCells").forGetter { it.doneCells },
                    Codec.LONG.listOf().fieldOf("pendingCells").forGetter { it.pendingCells },
                    Codec.INT.fieldOf("frontierDepth").forGetter { it.frontierDepth },
                    Codec.INT.fieldOf("frontierCell").forGetter { it.frontierCell },
                    Codec.BOOL.fieldOf("abandoned").forGetter { it.abandoned },
                    Codec.INT.fieldOf("consecutiveHazard").forGetter { it.consecutiveHazard },
                    Codec.INT.fieldOf("maxDepthReached").forGetter { it.maxDepthReached },
                    BlockPos.CODEC.optionalFieldOf("chestPos").forGetter { Optional.ofNullable(it.chestPos) }
                ).apply(instance) { center, done, pending, fd, fc, ab, ch, md, chest ->
                    PitData(center, done, pending, fd, fc, ab, ch, md, chest.orElse(null))
                }
            }
        }
    }
}
