/*
 * Tracks a sigil block that a player draws by holding a quill, and what it does once finished.
 * startDrawing records the drawer and sigil id. Each server tick then counts up while the drawer
 * stays valid, and the block is removed as soon as the drawer is not. At COMPLETION_TICKS the
 * entity marks itself complete, tells the quill, and from then on hands every server tick to the
 * registered sigil's onTick. On the client, a display progress value eases toward the synced
 * fraction. NBT save and load persist the tick count, completion flag, drawer and sigil id.
 */
package dev.evveto.witchery.content.block.sigil

import dev.evveto.witchery.content.block.WitcheryBaseBlockEntity
import dev.evveto.witchery.content.item.quill.QuillItem
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcherySigils
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.core.UUIDUtil
import net.minecraft.nbt.CompoundTag
import net.minecraft.nbt.NbtOps
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState

class SigilBlockEntity(blockPos: BlockPos, blockState: BlockState)
    : WitcheryBaseBlockEntity(WitcheryBlockEntityTypes.SIGIL.get(), blockPos, blockState) {

    /**
     * Server-side count of ticks the drawer has kept drawing. It is persisted and compared against
     * COMPLETION_TICKS.
     */
    var drawingTicks: Int = 0
        private set

    /**
     * Set only by startDrawing or loading. While it is null and the sigil is incomplete,
     * tickServer returns without doing anything.
     */
    var drawerUUID: UUID? = null
        private set

    var isComplete: Boolean = false
        private set

    var sigilId: ResourceLocation? = null
        private set

    /**
     * Client-only display value. It rises toward drawingTicks / COMPLETION_TICKS, or toward 1 once
     * complete, and is never saved.
     */
    var clientDrawProgress: Float = 0f
        private set

    /**
     * Incremented every tick on both sides but not persisted, so it restarts at 0 after a load.
     */
    var age: Int = 0
        private set

    companion object {
        const val DRAWING_TICKS = "drawingTicks"
        const val IS_COMPLETE = "isComplete"
        const val DRAWER = "drawerUUID"
        const val SIGIL_ID = "sigilId"

        /**
         * Number of successful drawing ticks needed before the sigil counts as complete.
         */
        const val COMPLETION_TICKS = 100

        const val SYNC_INTERVAL = 10

        /**
         * Squared distance, equal to 6 blocks, measured from the drawer to the block's centre.
         */
        const val MAX_DRAW_DISTANCE_SQ = 36.0
    }

    /**
     * Does not reset drawingTicks or isComplete, so any earlier progress carries over.
     */
    fun startDrawing(playerUUID: UUID, sigilId: ResourceLocation) {
        this.drawerUUID = playerUUID
        this.sigilId = sigilId
        this.setChanged()
    }

    override fun tick(level: Level, pos: BlockPos, blockState: BlockState) {
        super.tick(level, pos, blockState)

        age++

        if (level.isClientSide && drawingTicks > 0) {
            // The value rises by 0.01 per tick up to the cap. For example, with drawingTicks 40
            // the cap is 0.4, so starting from 0.35 it reaches 0.4 after 5 ticks. Once complete,
            // the cap becomes 1.0.
            clientDrawProgress = (clientDrawProgress + 0.01f).coerceAtMost(
                if (isComplete) 1.0f else drawingTicks.toFloat() / COMPLETION_TICKS
            )
        }
    }

    override fun onLoad() {
        super.onLoad()
        // On the client, the display jumps straight to the synced fraction, so a reloaded sigil
        // does not animate up from 0.
        if (level?.isClientSide == true && drawingTicks > 0) {
            clientDrawProgress = drawingTicks.toFloat() / COMPLETION_TICKS
        }
    }

    override fun tickServer(serverLevel: ServerLevel) {
        // Completed sigils skip every drawer check. An id missing from the registry gives null,
        // and then nothing happens.
        if (isComplete) {
            sigilId?.let { id ->
                val sigil = WitcherySigils.SIGIL_REGISTRY.get(id)
                sigil?.onTick(serverLevel, blockPos, this)
            }
            return
        }

        val uuid = drawerUUID ?: return
        val drawer = serverLevel.getPlayerByUUID(uuid)

        // The block is erased if any check fails: drawer offline, dead, more than 6 blocks away,
        // not using an item, or using something other than a quill. All progress is lost.
        if (drawer == null || !drawer.isAlive
            || drawer.distanceToSqr(blockPos.center) > MAX_DRAW_DISTANCE_SQ
            || !drawer.isUsingItem
            || drawer.useItem.item !is QuillItem) {
            serverLevel.removeBlock(blockPos, false)
            return
        }

        drawingTicks++

        // Sync every tick at first, then only every SYNC_INTERVAL ticks
        if (drawingTicks <= SYNC_INTERVAL || drawingTicks % SYNC_INTERVAL == 0) {
            setChanged()
        }

        // isComplete is set first, so the next tick takes the completed branch and onCompleted
        // runs only once.
        if (drawingTicks >= COMPLETION_TICKS) {
            isComplete = true
            setChanged()
            onCompleted(serverLevel, drawer)
        }
    }

    /**
     * Passes the stack the drawer is using to that quill's onSigilCompleted. The level parameter
     * is not read.
     */
    private fun onCompleted(level: ServerLevel, drawer: Player) {
        val stack = drawer.useItem
        if (stack.item !is QuillItem) return

        (stack.item as QuillItem).onSigilCompleted(stack, drawer)
    }

    override fun saveAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.saveAdditional(tag, registries)
        tag.putInt(DRAWING_TICKS, drawingTicks)
        tag.putBoolean(IS_COMPLETE, isComplete)

        // Null fields are left out of the tag. Loading then keeps whatever value the field already
        // held.
        drawerUUID?.let { uuid ->
            UUIDUtil.CODEC.encodeStart(NbtOps.INSTANCE, uuid)
                .resultOrPartial()
                .ifPresent { tag.put(DRAWER, it) }
        }

        sigilId?.let { id ->
            ResourceLocation.CODEC.encodeStart(NbtOps.INSTANCE, id)
                .resultOrPartial()
                .ifPresent { tag.put(SIGIL_ID, it) }
        }
    }

    /**
     * Missing keys leave the current values as they are. The UUID and id are assigned only when
     * parsing yields a result.
     */
    override fun loadAdditional(pTag: CompoundTag, pRegistries: HolderLookup.Provider) {
        super.loadAdditional(pTag, pRegistries)

        if (pTag.contains(DRAWING_TICKS)) {
            drawingTicks = pTag.getInt(DRAWING_TICKS)
        }
        if (pTag.contains(IS_COMPLETE)) {
            isComplete = pTag.getBoolean(IS_COMPLETE)
        }

        pTag.get(DRAWER)?.let { tag ->
            UUIDUtil.CODEC.parse(NbtOps.INSTANCE, tag)
                .resultOrPartial()
                .ifPresent { drawerUUID = it }
        }

        pTag.get(SIGIL_ID)?.let { tag ->
            ResourceLocation.CODEC.parse(NbtOps.INSTANCE, tag)
                .resultOrPartial()
                .ifPresent { sigilId = it }
        }
    }
}
