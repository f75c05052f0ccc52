package dev.evveto.witchery.content.block.coffin

import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

/** A placed coffin, to which a vampire made from a villager is tied. */
class CoffinBlockEntity(pos: BlockPos, state: BlockState) : BlockEntity(WitcheryBlockEntityTypes.COFFIN.get(), pos, state)
