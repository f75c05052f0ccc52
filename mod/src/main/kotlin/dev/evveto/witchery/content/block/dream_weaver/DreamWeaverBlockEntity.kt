package dev.evveto.witchery.content.block.dream_weaver

import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

/** A placed dream weaver; it holds nothing, and is there to be drawn. */
class DreamWeaverBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(WitcheryBlockEntityTypes.DREAM_WEAVER.get(), pos, state)
