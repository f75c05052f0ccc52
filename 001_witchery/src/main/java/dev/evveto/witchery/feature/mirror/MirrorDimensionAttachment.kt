package dev.evveto.witchery.feature.mirror

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import dev.evveto.witchery.content.entity.MirrorDemonEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataAttachments
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import java.util.Optional
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.sqrt
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.properties.BlockStateProperties

/**
 * Manages the Mirror Dimension, a pocket dimension of mirror-walled rooms.
 *
 * Each player gets a dedicated room at a unique room center in the mirror dimension.
 * Rooms are positioned on a square spiral grid with 24-block spacing so they never overlap.
 *
 * Every room has a return mirror that is linked to the player's entry mirror, and a
 * Mirror Demon reflecting the player is spawned in the room when it is created.
 */
object MirrorDimensionAttachment {

    data class MirrorDimensionEntry(
        val playerUUID: UUID,
        val roomCenter: BlockPos,
        val entryGlobal: GlobalPos,
        val demonUUID: UUID? = null
    ) {
        companion object {
            /**
             * demonUUID is optional in storage, so a null demon is written as an absent field and
             * read back as null.
             */
            val CODEC: Codec<MirrorDimensionEntry> = RecordCodecBuilder.create { i ->
                i.group(
                    UUIDUtil.CODEC.fieldOf("playerUUID").forGetter(MirrorDimensionEntry::playerUUID),
                    BlockPos.CODEC.fieldOf("roomCenter").forGetter(MirrorDimensionEntry::roomCenter),
                    GlobalPos.CODEC.fieldOf("entryGlobal").forGetter(MirrorDimensionEntry::entryGlobal),
                    UUIDUtil.CODEC.optionalFieldOf("demonUUID").forGetter { Optional.ofNullable(it.demonUUID) }
                ).apply(i) { playerUUID, roomCenter, entryGlobal, demonUUID ->
                    MirrorDimensionEntry(playerUUID, roomCenter, entryGlobal, demonUUID.orElse(null))
                }
            }
        }
    }

    data class Data(val entries: List<MirrorDimensionEntry> = emptyList()) {
        companion object {
            val ID: Identifier = Witchery.id("mirror_dimension")

            val CODEC: MapCodec<Data> = MirrorDimensionEntry.CODEC.listOf()
                .fieldOf("entries")
                .xmap({ Data(it) }, { it.entries })
        }

        /**
         * Next room position on a square spiral around the origin, one grid cell per existing entry.
         */
        fun getNextRoomCenter(): BlockPos {
            val n = entries.size
            val spacing = 24
            if (n == 0) return BlockPos(0, 0, 0)

            // Worked example for n = 2: layer = ceil((1.732 - 1) / 2) = 1, legLen = 2, maxN = 1,
            // pos = 1, leg 0, so (x, z) = (1, 1) and the center is (24, 0, 24).
            val layer = ceil((sqrt(n + 1.0) - 1) / 2).toInt()
            val legLen = 2 * layer
            val maxN = (2 * layer - 1) * (2 * layer - 1)
            // maxN is the entry count that fills every ring inside this layer, so pos is the
            // offset along the current ring's perimeter of 4 * legLen cells.
            val pos = (n - maxN) % (4 * legLen)

            // pos / legLen selects one of the four sides of the ring, and pos % legLen is the step
            // along that side.
            val (x, z) = when (pos / legLen) {
                0 -> layer to (-layer + 1 + (pos % legLen))
                1 -> (layer - 1 - (pos % legLen)) to layer
                2 -> -layer to (layer - 1 - (pos % legLen))
                else -> (-layer + 1 + (pos % legLen)) to -layer
            }

            // Rooms span 18 blocks per axis (-9..8), so 24-block spacing leaves a 6-block gap
            // between neighbouring rooms.
            return BlockPos(x * spacing, 0, z * spacing)
        }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.MIRROR_DIMENSION_ATTACHMENT)

    @JvmStatic
    fun setData(level: ServerLevel, data: Data): Data? =
        level.setData(WitcheryDataAttachments.MIRROR_DIMENSION_ATTACHMENT, data)

    /**
     * Gets or creates a room for the given player. A new room is generated at its unique grid position
     * with a return mirror, and a mirror demon is spawned in the room.
     * Returns the room center.
     */
    @JvmStatic
    fun getOrCreateRoom(
        mirrorLevel: ServerLevel,
        playerUUID: UUID,
        entryGlobal: GlobalPos,
    ): BlockPos {
        var data = getData(mirrorLevel)

        // An existing room is reused, and only its entry mirror link is replaced.
        val existing = data.entries.find { it.playerUUID == playerUUID }
        if (existing != null) {
            val updated = data.entries.map {
                if (it.playerUUID == playerUUID) it.copy(entryGlobal = entryGlobal) else it
            }
            setData(mirrorLevel, Data(updated))

            updateReturnMirrorLink(mirrorLevel, existing.roomCenter, entryGlobal)

            return existing.roomCenter
        }

        // The position comes from the entry count in the snapshot read above, so the new entry
        // must be appended to that same snapshot.
        val roomCenter = data.getNextRoomCenter()

        // The room must be built before the return mirror, because generation fills the interior
        // with air and would erase it.
        generateRoom(mirrorLevel, roomCenter)
        placeReturnMirror(mirrorLevel, roomCenter, entryGlobal)

        val demonUUID = spawnDemon(mirrorLevel, roomCenter, playerUUID)

        val entry = MirrorDimensionEntry(playerUUID, roomCenter, entryGlobal, demonUUID)
        setData(mirrorLevel, Data(data.entries + entry))

        return roomCenter
    }

    /**
     * This is the first air cell above the inner floor (y - 8) and in front of the inner north
     * wall (z - 8), so the mirror stands on the floor facing south into the room.
     */
    fun returnMirrorPos(roomCenter: BlockPos): BlockPos =
        BlockPos(roomCenter.x, roomCenter.y - 7, roomCenter.z - 7)

    // ── Room generation & return mirror ────────────────────────────────────────

    private fun generateRoom(level: ServerLevel, center: BlockPos) {
        val halfMin = -9
        val halfMax = 8
        // The chunks are forced while blocks are written and released afterwards.
        val chunks = mutableSetOf<ChunkPos>()
        for (x in halfMin..halfMax) for (z in halfMin..halfMax) chunks.add(ChunkPos.containing(center.offset(x, 0, z)))
        chunks.forEach { level.chunkSource.updateChunkForced(it, true) }

        for (x in halfMin..halfMax) for (y in halfMin..halfMax) for (z in halfMin..halfMax) {
            // The shell is two blocks thick (the outer and inner layers), which leaves air from -7
            // to 6 on each axis.
            val isOuter = x == halfMin || x == halfMax || y == halfMin || y == halfMax || z == halfMin || z == halfMax
            val isInner = x == halfMin + 1 || x == halfMax - 1 || y == halfMin + 1 || y == halfMax - 1 ||
                z == halfMin + 1 || z == halfMax - 1
            val state = when {
                isOuter -> WitcheryBlocks.DIMENSIONAL_MIRROR.get().defaultBlockState()
                isInner -> WitcheryBlocks.DIMENSIONAL_MIRROR.get().defaultBlockState()
                else -> Blocks.AIR.defaultBlockState()
            }
            level.setBlockAndUpdate(center.offset(x, y, z), state)
        }

        chunks.forEach { level.chunkSource.updateChunkForced(it, false) }
    }

    /**
     * Places the return mirror and, on the next server tick, links it to the entry mirror's
     * pair id (or a new one), registers both mirrors and caches the return position on the entry mirror.
     */
    private fun placeReturnMirror(mirrorLevel: ServerLevel, roomCenter: BlockPos, entryGlobal: GlobalPos) {
        val pos = returnMirrorPos(roomCenter)
        val chunkPos = ChunkPos.containing(pos)
        mirrorLevel.chunkSource.updateChunkForced(chunkPos, true)

        val base = WitcheryBlocks.MIRROR.get().defaultBlockState()
            .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)
        val comp = WitcheryBlocks.MIRROR_COMPONENT.get().defaultBlockState()
            .setValue(BlockStateProperties.HORIZONTAL_FACING, Direction.SOUTH)

        mirrorLevel.setBlockAndUpdate(pos, base)
        mirrorLevel.setBlockAndUpdate(pos.above(), comp)

        val overworldLevel = mirrorLevel.server.getLevel(entryGlobal.dimension()) ?: return
        val entryBe = overworldLevel.getBlockEntity(entryGlobal.pos()) as? MirrorBlockEntity
        // If the entry mirror has no block entity or no pair id, a fresh id is used.
        val pairId = entryBe?.getPairId() ?: UUID.randomUUID()

        // This is deferred to a later tick so the block entity of the newly placed mirror can
        // exist. The chunk stays forced until then.
        mirrorLevel.server.execute {
            var be = mirrorLevel.getBlockEntity(pos) as? MirrorBlockEntity
            // If the block entity is still missing, the blocks are placed once more before giving
            // up.
            if (be == null) {
                mirrorLevel.setBlockAndUpdate(pos, base)
                mirrorLevel.setBlockAndUpdate(pos.above(), comp)
                be = mirrorLevel.getBlockEntity(pos) as? MirrorBlockEntity
            }
            if (be == null) {
                mirrorLevel.chunkSource.updateChunkForced(chunkPos, false)
                return@execute
            }

            be.setPairId(pairId)
            be.setMode(MirrorBlockEntity.Mode.LINKED)
            be.setIndestructible(true)
            be.setChanged()

            val returnGlobal = GlobalPos.of(mirrorLevel.dimension(), pos)
            // Both mirrors are registered through the entry mirror's level, not the mirror
            // dimension.
            MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, returnGlobal)

            MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, entryGlobal)

            entryBe?.setCachedLinkedMirror(returnGlobal)
            entryBe?.setChanged()

            mirrorLevel.chunkSource.updateChunkForced(chunkPos, false)
        }
    }

    /**
     * Registers the new entry mirror and the return mirror under the return mirror's pair id.
     */
    private fun updateReturnMirrorLink(mirrorLevel: ServerLevel, roomCenter: BlockPos, newEntryGlobal: GlobalPos) {
        val returnPos = returnMirrorPos(roomCenter)
        // If the return mirror or its pair id is missing, this does nothing.
        val existingBe = mirrorLevel.getBlockEntity(returnPos) as? MirrorBlockEntity ?: return
        val pairId = existingBe.getPairId() ?: return
        val overworldLevel = mirrorLevel.server.getLevel(newEntryGlobal.dimension()) ?: return
        MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, newEntryGlobal)

        val returnGlobal = GlobalPos.of(mirrorLevel.dimension(), returnPos)
        MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, returnGlobal)
    }

    // ── Demon spawn ────────────────────────────────────────────────────────────

    private fun spawnDemon(mirrorLevel: ServerLevel, center: BlockPos, playerUUID: UUID): UUID {
        val demon = MirrorDemonEntity(WitcheryEntityTypes.MIRROR_DEMON.get(), mirrorLevel)
        // The demon is placed in the room's interior, 3 blocks below the center.
        demon.snapTo(center.x + 0.5, center.y - 3.0, center.z + 0.5, 0f, 0f)

        val player = mirrorLevel.server.playerList.getPlayer(playerUUID)
        // The reflection is set only if the player is online, but the demon is spawned and its
        // UUID returned either way.
        if (player != null) {
            demon.setReflectionOf(player)
        }

        mirrorLevel.addFreshEntity(demon)
        return demon.uuid
    }
}
