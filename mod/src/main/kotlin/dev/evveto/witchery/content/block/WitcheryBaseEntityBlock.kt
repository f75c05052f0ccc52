package dev.evveto.witchery.content.block

import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.entity.BlockEntityTicker
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.state.BlockState

/**
 * Base of the mod's blocks that carry a block entity; each subclass makes its own in newBlockEntity.
 * A [WitcheryBaseBlockEntity] is ticked every level tick.
 */
abstract class WitcheryBaseEntityBlock(properties: Properties) : Block(properties), EntityBlock {

    override fun <T : BlockEntity> getTicker(level: Level, state: BlockState, type: BlockEntityType<T>): BlockEntityTicker<T>? =
        BlockEntityTicker { lvl, pos, st, be -> (be as? WitcheryBaseBlockEntity)?.tick(lvl, pos, st) }
}
