package dev.evveto.witchery.content.item

import dev.evveto.witchery.content.block.mirror.MirrorBlock
import dev.evveto.witchery.content.block.mirror.MirrorBlockEntity
import dev.evveto.witchery.core.api.multiblock.MultiBlockItem
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.mirror.MirrorRegistryAttachment
import net.minecraft.core.BlockPos
import net.minecraft.core.GlobalPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import java.util.UUID

/**
 * A mirror in item form; it places the mirror with its upper half. The pair id on a stack ties it to
 * the mirror it was taken from; contracts carry the same id.
 */
class MirrorItem(properties: Properties) :
    MultiBlockItem(WitcheryBlocks.MIRROR.get(), properties, MirrorBlock.STRUCTURE) {

    /**
     * The stack's pair id goes to the placed mirror, which is registered under it in the
     * overworld's mirror registry, so it leads to its partner again. Without one it leads nowhere.
     */
    override fun updateCustomBlockEntityTag(pos: BlockPos, level: Level, player: Player?, stack: ItemStack, state: BlockState): Boolean {
        val pairId = getPairId(stack) ?: return false
        val mirror = level.getBlockEntity(pos) as? MirrorBlockEntity ?: return false
        val server = (level as? ServerLevel)?.server ?: return false
        mirror.setPairId(pairId)
        mirror.setMode(MirrorBlockEntity.Mode.LINKED)
        MirrorRegistryAttachment.registerMirror(server.overworld(), pairId, GlobalPos.of(level.dimension(), pos))
        return true
    }

    companion object {
        /** The pair id on the stack, or null when it has none. */
        @JvmStatic
        fun getPairId(stack: ItemStack): UUID? = stack.get(WitcheryDataComponents.MIRROR_PAIR_ID.get())

        @JvmStatic
        fun setPairId(stack: ItemStack, pairId: UUID) {
            stack.set(WitcheryDataComponents.MIRROR_PAIR_ID.get(), pairId)
        }
    }
}
