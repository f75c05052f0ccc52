package dev.evveto.witchery.content.block

import net.minecraft.core.BlockPos
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Base of the mod's ticking block entities: the block's ticker calls [tick] on both sides, which
 * hands the server's ticks on to [tickServer].
 */
abstract class WitcheryBaseBlockEntity(type: BlockEntityType<*>, pos: BlockPos, state: BlockState) : BlockEntity(type, pos, state) {

    open fun tick(level: Level, pos: BlockPos, blockState: BlockState) {
        if (level is ServerLevel) tickServer(level)
    }

    open fun tickServer(serverLevel: ServerLevel) {}
}
