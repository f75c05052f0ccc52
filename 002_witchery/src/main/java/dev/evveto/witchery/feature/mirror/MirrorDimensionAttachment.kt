/*
 * Keeps a per-level list of private rooms in the mirror dimension, one per player, and builds each
 * room the first time its player arrives. getOrCreateRoom is the entry point. For a returning
 * player it moves the stored entry point to the new mirror. Otherwise it takes the next spiral
 * slot from nextRoomCenter, builds the walls, places and links a return mirror, spawns a demon,
 * and appends the new entry. Data is immutable, so each change writes a replaced list through
 * setData. Return-mirror linking finishes in a later server task, and the mirror's chunk stays
 * forced until then.
 */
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
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.GlobalPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import java.util.Optional
import java.util.UUID
import kotlin.math.ceil
import kotlin.math.sqrt

object MirrorDimensionAttachment {
    /**
     * One stored room: the owning player, the room's center, the mirror the player last entered
     * through, and the demon spawned in it, or null when none was recorded.
     */
    data class MirrorDimensionEntry(val playerUUID: UUID, val roomCenter: BlockPos, val entryGlobal: GlobalPos, val demonUUID: UUID? = null) {
        companion object {
            /**
             * demonUUID is an optional field, so an entry without a demon is saved without the
             * key, and a missing key decodes back to null.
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
            val ID: ResourceLocation = Witchery.id("mirror_dimension")
            /**
             * Stored as a single "entries" list; decoding wraps the list in a new Data and
             * encoding reads it back out.
             */
            val CODEC: MapCodec<Data> = MirrorDimensionEntry.CODEC.listOf().fieldOf("entries").xmap(::Data, Data::entries)
        }

        /** Rooms are laid out in a square spiral around the origin, [spacing] blocks apart. */
        val nextRoomCenter: BlockPos
            get() {
                // The slot number is the count of stored entries, so each new room takes the next
                // slot in creation order.
                val index = entries.size
                val spacing = 24
                if (index == 0) return BlockPos(0, 0, 0)
                // Layer L holds slots (2L-1)² through (2L+1)²-1, so slots 1–8 form layer 1 and
                // slots 9–24 form layer 2. For example, slot 9 gives ceil((√10-1)/2) = ceil(1.08)
                // = 2.
                val layer = ceil((sqrt(index + 1.0) - 1) / 2).toInt()
                val legLen = layer * 2
                // This is the position along layer L's ring, which has 8L cells. For slot 9 it is
                // (9-9)%16 = 0, the first cell of layer 2.
                val legPos = (index - (2 * layer - 1) * (2 * layer - 1)) % (legLen * 4)
                val offset = legPos % legLen
                // Each ring is walked in four legs of 2L cells: the +x side going +z, the +z side
                // going -x, the -x side going -z, then the -z side going +x. Slot 1 is leg 0,
                // offset 0 → (1,0); slot 3 is leg 1, offset 0 → (0,1); slot 9 → (2,-1).
                val (x, z) = when (legPos / legLen) {
                    0 -> Pair(layer, -layer + 1 + offset)
                    1 -> Pair(layer - 1 - offset, layer)
                    2 -> Pair(-layer, layer - 1 - offset)
                    else -> Pair(-layer + 1 + offset, -layer)
                }
                // Grid cells are 24 blocks apart, more than the 18-block room width, so
                // neighbouring rooms do not overlap. The y value is always 0.
                return BlockPos(x * spacing, 0, z * spacing)
            }
    }

    @JvmStatic
    fun getData(level: ServerLevel): Data = level.getData(WitcheryDataAttachments.MIRROR_DIMENSION_ATTACHMENT)

    @JvmStatic
    fun setData(level: ServerLevel, data: Data) = level.setData(WitcheryDataAttachments.MIRROR_DIMENSION_ATTACHMENT, data)

    /**
     * Returns the room center for [playerUUID].
     * If the player already has a room, it is returned as-is and [entryGlobal] is updated.
     * If not, [generateRoom] is called at the next free offset and [entryGlobal] is stored.
     */
    @JvmStatic
    fun getOrCreateRoom(mirrorLevel: ServerLevel, playerUUID: UUID, entryGlobal: GlobalPos): BlockPos {
        val data = getData(mirrorLevel)

        // Returning player — update entry point and return existing room
        val existing = data.entries.find { it.playerUUID == playerUUID }
        if (existing != null) {
            // Only the matching entry's entryGlobal changes; its room center and demon UUID are
            // kept.
            val updated = data.entries.map {
                if (it.playerUUID == playerUUID) it.copy(entryGlobal = entryGlobal) else it
            }
            setData(mirrorLevel, Data(updated))
            updateReturnMirrorLink(mirrorLevel, existing.roomCenter, entryGlobal)
            return existing.roomCenter
        }

        // New player — allocate a room
        val roomCenter = data.nextRoomCenter
        // The room must be built before the mirror is placed, because building fills the interior
        // with air and would erase a mirror already standing at returnMirrorPos.
        generateRoom(mirrorLevel, roomCenter)
        placeReturnMirror(mirrorLevel, roomCenter, entryGlobal)
        val demonUUID = spawnDemon(mirrorLevel, roomCenter, playerUUID)
        // Appending increases entries.size, so the next nextRoomCenter call gives the following
        // spiral slot.
        val updated = data.entries + MirrorDimensionEntry(playerUUID, roomCenter, entryGlobal, demonUUID)
        setData(mirrorLevel, Data(updated))
        return roomCenter
    }

    /** The block position of the return mirror in [roomCenter]'s room. */
    fun returnMirrorPos(roomCenter: BlockPos): BlockPos = BlockPos(roomCenter.x, roomCenter.y - 7, roomCenter.z - 7)

    private fun generateRoom(level: ServerLevel, center: BlockPos) {
        // Offsets -9..8 give 18 blocks per axis, with one more block on the negative side of
        // center.
        val halfMin = -9
        val halfMax = 8
        val span = halfMin..halfMax

        // Force-load all chunks in the room's 18×18 footprint while the room is built.
        val chunks = linkedSetOf<ChunkPos>()
        // Many positions fall in the same chunk; the set keeps each ChunkPos once, so each chunk
        // is forced and released once.
        for (x in span) for (z in span) chunks.add(ChunkPos(center.offset(x, 0, z)))
        chunks.forEach { level.chunkSource.updateChunkForced(it, true) }

        val mirrorState = WitcheryBlocks.DIMENSIONAL_MIRROR.get().defaultBlockState()
        val airState = Blocks.AIR.defaultBlockState()

        for (x in span) for (y in span) for (z in span) {
            val pos = center.offset(x, y, z)
            // Offsets -9 and 8 (outer) and -8 and 7 (inner) on any axis become mirror blocks,
            // making walls two blocks thick; offsets -7..6 become air, a 14-block hollow.
            val isOuter = x == halfMin || x == halfMax || y == halfMin || y == halfMax || z == halfMin || z == halfMax
            val isInner = x == halfMin + 1 || x == halfMax - 1 || y == halfMin + 1 || y == halfMax - 1 || z == halfMin + 1 || z == halfMax - 1
            level.setBlockAndUpdate(pos, when {
                isOuter -> mirrorState
                isInner -> mirrorState
                else -> airState
            })
        }

        chunks.forEach { level.chunkSource.updateChunkForced(it, false) }
    }

    private fun placeReturnMirror(mirrorLevel: ServerLevel, roomCenter: BlockPos, entryGlobal: GlobalPos) {
        // The return mirror sits at y-7, z-7: the lowest air layer above the two-block floor,
        // against the inner face of the -z wall. Facing south, it looks into the room.
        val mirrorPos = returnMirrorPos(roomCenter)

        // Force-load the mirror chunk until the link has been set up.
        val chunkPos = ChunkPos(mirrorPos)
        mirrorLevel.chunkSource.updateChunkForced(chunkPos, true)

        val stateSouth = Direction.SOUTH
        val mirrorState = WitcheryBlocks.MIRROR.get().defaultBlockState()
            .setValue(BlockStateProperties.HORIZONTAL_FACING, stateSouth)
        val componentState = WitcheryBlocks.MIRROR_COMPONENT.get().defaultBlockState()
            .setValue(BlockStateProperties.HORIZONTAL_FACING, stateSouth)

        mirrorLevel.setBlockAndUpdate(mirrorPos, mirrorState)
        // The component goes directly above the mirror block, making a two-block-tall mirror.
        mirrorLevel.setBlockAndUpdate(mirrorPos.above(), componentState)

        // Read the overworld entry mirror's pairId so both mirrors share it.
        val overworldLevel = mirrorLevel.server.getLevel(entryGlobal.dimension()) ?: return
        val entryBe = overworldLevel.getBlockEntity(entryGlobal.pos()) as? MirrorBlockEntity
        // If the entry block entity is missing or has no pairId, a random id is used instead, so
        // the return mirror always gets a pair id.
        val sharedPairId = entryBe?.pairId ?: UUID.randomUUID()

        // Link the block entity in a later server task; the chunk stays forced until then.
        mirrorLevel.server.execute {
            var be = mirrorLevel.getBlockEntity(mirrorPos) as? MirrorBlockEntity
            if (be == null) {
                // Block entity missing — place the blocks again
                mirrorLevel.setBlockAndUpdate(mirrorPos, mirrorState)
                mirrorLevel.setBlockAndUpdate(mirrorPos.above(), componentState)
                // If there is still no block entity after the blocks are placed again, the chunk
                // is released and linking is abandoned.
                be = mirrorLevel.getBlockEntity(mirrorPos) as? MirrorBlockEntity ?: run {
                    mirrorLevel.chunkSource.updateChunkForced(chunkPos, false)
                    return@execute
                }
            }

            be.pairId = sharedPairId
            be.mode = MirrorBlockEntity.Mode.LINKED
            be.indestructible = true
            // setChanged marks the block entity dirty, so pairId, LINKED mode and the
            // indestructible flag are saved.
            be.setChanged()

            val returnGlobal = GlobalPos.of(mirrorLevel.dimension(), mirrorPos)
            // Register both mirrors under the shared pair id.
            MirrorRegistryAttachment.registerMirror(overworldLevel, sharedPairId, returnGlobal)
            // Both registrations go to the entry mirror's level under the same pair id.
            MirrorRegistryAttachment.registerMirror(overworldLevel, sharedPairId, entryGlobal)

            // Point the entry mirror at the return mirror.
            entryBe?.cachedLinkedMirror = returnGlobal
            // entryBe was read before the task was queued. When no entry mirror block entity was
            // found it is null, and both calls are skipped.
            entryBe?.setChanged()

            // Releases the chunk forced at the start of placeReturnMirror.
            mirrorLevel.chunkSource.updateChunkForced(chunkPos, false)
        }
    }

    /**
     * Re-links an existing room to a new entry mirror without changing any blocks. It does nothing
     * if the return mirror's block entity, its pair id or the entry level is missing.
     */
    private fun updateReturnMirrorLink(mirrorLevel: ServerLevel, roomCenter: BlockPos, newEntryGlobal: GlobalPos) {
        val mirrorPos = returnMirrorPos(roomCenter)
        val be = mirrorLevel.getBlockEntity(mirrorPos) as? MirrorBlockEntity ?: return
        val pairId = be.pairId ?: return
        val overworldLevel = mirrorLevel.server.getLevel(newEntryGlobal.dimension()) ?: return
        // The pair id comes from the return mirror, so the new entry mirror is registered under
        // the room's existing id.
        MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, newEntryGlobal)
        // Re-register the return mirror as well
        val returnGlobal = GlobalPos.of(mirrorLevel.dimension(), mirrorPos)
        MirrorRegistryAttachment.registerMirror(overworldLevel, pairId, returnGlobal)
    }

    private fun spawnDemon(mirrorLevel: ServerLevel, center: BlockPos, playerUUID: UUID): UUID {
        val demon = MirrorDemonEntity(WitcheryEntityTypes.MIRROR_DEMON.get(), mirrorLevel)
        // The demon is centred on the block horizontally, four blocks above the lowest air layer
        // (y-7), with zero yaw and pitch.
        demon.moveTo(center.x + 0.5, center.y - 3.0, center.z + 0.5, 0f, 0f)

        // Copy the player's appearance if they are online.
        mirrorLevel.server.playerList.getPlayer(playerUUID)?.let { demon.setReflectionOf(it) }

        mirrorLevel.addFreshEntity(demon)
        // The UUID is returned so getOrCreateRoom can store it in the player's entry.
        return demon.uuid
    }
}
