package dev.evveto.witchery.content.block

import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Base of the mod's block entities that clients draw or tick: their saved data goes to clients with
 * the block (update tag) and again on each change (update packet). The block's ticker calls [tick]
 * on both sides, which hands the server's ticks on to [tickServer].
 */
abstract class WitcheryBaseBlockEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : BlockEntity(type, pos, state) {

    open fun tick(level: Level, pos: BlockPos, blockState: BlockState) {
        if (level is ServerLevel) tickServer(level)
    }

    open fun tickServer(serverLevel: ServerLevel) {}

    override fun getUpdateTag(registries: HolderLookup.Provider): CompoundTag = saveWithoutMetadata(registries)

    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket? = ClientboundBlockEntityDataPacket.create(this)

    /** A change is saved, and on the server sent to the clients that see the block. */
    override fun setChanged() {
        super.setChanged()
        val level = level ?: return
        if (!level.isClientSide) level.sendBlockUpdated(blockPos, blockState, blockState, Block.UPDATE_CLIENTS)
    }
}
