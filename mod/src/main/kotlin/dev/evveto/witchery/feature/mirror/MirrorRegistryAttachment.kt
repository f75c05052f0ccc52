package dev.evveto.witchery.feature.mirror

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import net.minecraft.core.GlobalPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import java.util.UUID

/**
 * Where the mirrors of each pair stand, in a level data attachment: one entry per mirror position,
 * with its pair id and the game time it was registered at (oldest first when sorted by placedAt).
 */
object MirrorRegistryAttachment {

    data class MirrorEntry(val pairId: UUID, val pos: GlobalPos, val placedAt: Long) {
        companion object {
            val CODEC: Codec<MirrorEntry> = RecordCodecBuilder.create { i ->
                i.group(
                    UUIDUtil.CODEC.fieldOf("pairId").forGetter(MirrorEntry::pairId),
                    GlobalPos.CODEC.fieldOf("pos").forGetter(MirrorEntry::pos),
                    Codec.LONG.fieldOf("placedAt").forGetter(MirrorEntry::placedAt)
                ).apply(i, ::MirrorEntry)
            }
        }
    }

    data class Data(val entries: List<MirrorEntry> = emptyList()) {
        companion object {
            val ID: Identifier = Witchery.id("mirror_registry")

            val CODEC: MapCodec<Data> = MirrorEntry.CODEC.listOf().fieldOf("entries").xmap({ Data(it) }, { it.entries })
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.MIRROR_REGISTRY_ATTACHMENT)

    @JvmStatic
    fun setData(level: ServerLevel, data: Data): Data? = level.setData(WitcheryDataAttachments.MIRROR_REGISTRY_ATTACHMENT, data)

    /**
     * Records the mirror at [pos] under [pairId]. A position holds one mirror, so an entry already
     * there is kept when it has the same pair (its placedAt too) and replaced otherwise.
     */
    @JvmStatic
    fun registerMirror(level: ServerLevel, pairId: UUID, pos: GlobalPos) {
        val entries = getData(level).entries
        if (entries.any { it.pos == pos && it.pairId == pairId }) return
        setData(level, Data(entries.filter { it.pos != pos } + MirrorEntry(pairId, pos, level.gameTime)))
    }

    @JvmStatic
    fun unregisterMirror(level: ServerLevel, pos: GlobalPos) {
        setData(level, Data(getData(level).entries.filter { it.pos != pos }))
    }

    /** Every mirror registered under [pairId], in registration order. */
    @JvmStatic
    fun findEntriesForPair(level: ServerLevel, pairId: UUID): List<MirrorEntry> =
        getData(level).entries.filter { it.pairId == pairId }
}
