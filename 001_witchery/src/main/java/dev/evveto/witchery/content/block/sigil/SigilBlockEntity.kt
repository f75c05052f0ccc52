/*
 * Runs the drawing and later life of a sigil block. startDrawing records the drawer and sigil id.
 * Each server tick then counts drawingTicks while that player stays alive, within reach and using
 * a quill, and removes the block otherwise. At COMPLETION_TICKS the entity is marked complete and
 * the quill is notified, and later ticks hand off to the registered sigil's onTick. The client
 * only eases clientDrawProgress toward the drawn fraction, and all fields persist through the save
 * and load methods.
 */
package dev.evveto.witchery.content.block.sigil

import com.mojang.serialization.Codec
import dev.evveto.witchery.content.block.WitcheryBaseBlockEntity
import dev.evveto.witchery.content.item.quill.QuillItem
import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import dev.evveto.witchery.core.registry.WitcherySigils
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.UUIDUtil
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.storage.ValueInput
import net.minecraft.world.level.storage.ValueOutput

class SigilBlockEntity(
    blockPos: BlockPos,
    blockState: BlockState
) : WitcheryBaseBlockEntity(WitcheryBlockEntityTypes.SIGIL.get(), blockPos, blockState) {

    companion object {
        const val DRAWING_TICKS = "drawingTicks"
        const val IS_COMPLETE = "isComplete"
        const val DRAWER = "drawerUUID"
        const val SIGIL_ID = "sigilId"
        /**
         * At the usual 20 ticks per second, 100 ticks means five seconds of drawing.
         */
        const val COMPLETION_TICKS = 100
        const val SYNC_INTERVAL = 10
        /**
         * Compared against the squared distance to the block center, so the reach is 6 blocks.
         */
        const val MAX_DRAW_DISTANCE_SQ = 36.0
    }

    var drawingTicks = 0
        private set
    var drawerUUID: UUID? = null
        private set
    var isComplete = false
        private set
    var sigilId: Identifier? = null
        private set
    var clientDrawProgress = 0.0f
        private set
    var age = 0
        private set

    /**
     * Does not reset drawingTicks or isComplete, and tickServer stays idle until this has set a
     * drawer.
     */
    fun startDrawing(playerUUID: UUID, sigilId: Identifier) {
        drawerUUID = playerUUID
        this.sigilId = sigilId
        setChanged()
    }

    override fun tick(level: Level, pos: BlockPos, blockState: BlockState) {
        super.tick(level, pos, blockState)
        age++
        if (level.isClientSide && drawingTicks > 0) {
            // Example: drawingTicks 50 gives a target of 0.5, and progress climbs 0.01 per client
            // tick and is capped there, so it never overshoots.
            val target = if (isComplete) 1.0f else drawingTicks / COMPLETION_TICKS.toFloat()
            clientDrawProgress = (clientDrawProgress + 0.01f).coerceAtMost(target)
        }
    }

    override fun onLoad() {
        super.onLoad()
        if (level?.isClientSide == true && drawingTicks > 0) {
            // Snaps to the current fraction so an entity loaded partway through drawing does not
            // creep up from zero.
            clientDrawProgress = drawingTicks / COMPLETION_TICKS.toFloat()
        }
    }

    override fun tickServer(serverLevel: ServerLevel) {
        if (isComplete) {
            // Completed sigils skip the drawer checks, and an id missing from the registry does
            // nothing.
            sigilId?.let { WitcherySigils.SIGIL_REGISTRY.getValue(it)?.onTick(serverLevel, blockPos, this) }
            return
        }

        val uuid = drawerUUID ?: return
        val drawer = serverLevel.getPlayerByUUID(uuid)
        // The sigil is erased once its drawer is gone, out of reach or no longer drawing with a quill
        if (drawer == null || !drawer.isAlive || drawer.distanceToSqr(blockPos.center) > MAX_DRAW_DISTANCE_SQ || !drawer.isUsingItem || drawer.useItem.item !is QuillItem) {
            serverLevel.removeBlock(blockPos, false)
            return
        }

        drawingTicks++
        if (drawingTicks <= SYNC_INTERVAL || drawingTicks % SYNC_INTERVAL == 0) {
            setChanged()
        }

        if (drawingTicks >= COMPLETION_TICKS) {
            isComplete = true
            setChanged()
            onCompleted(serverLevel, drawer)
        }
    }

    private fun onCompleted(level: ServerLevel, drawer: Player) {
        // Returns without notifying if the player's active item is no longer a quill.
        val quillStack = drawer.useItem.takeIf { it.item is QuillItem } ?: return
        (quillStack.item as QuillItem).onSigilCompleted(quillStack, drawer)
    }

    override fun saveAdditional(output: ValueOutput) {
        super.saveAdditional(output)
        output.store(DRAWING_TICKS, Codec.INT, drawingTicks)
        output.store(IS_COMPLETE, Codec.BOOL, isComplete)
        drawerUUID?.let { output.store(DRAWER, UUIDUtil.CODEC, it) }
        sigilId?.let { output.store(SIGIL_ID, Identifier.CODEC, it) }
    }

    override fun loadAdditional(input: ValueInput) {
        super.loadAdditional(input)
        // Absent keys leave the current field value, which matches save omitting a null drawer or
        // sigil id.
        input.read(DRAWING_TICKS, Codec.INT).ifPresent { drawingTicks = it }
        input.read(IS_COMPLETE, Codec.BOOL).ifPresent { isComplete = it }
        input.read(DRAWER, UUIDUtil.CODEC).ifPresent { drawerUUID = it }
        input.read(SIGIL_ID, Identifier.CODEC).ifPresent { sigilId = it }
    }
}
