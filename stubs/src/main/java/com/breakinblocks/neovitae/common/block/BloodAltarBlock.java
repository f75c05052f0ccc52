// Stand-in for Neo Vitae's blood altar block: a block whose block entity is the altar.
package com.breakinblocks.neovitae.common.block;

import com.breakinblocks.neovitae.common.blockentity.BloodAltarBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BloodAltarBlock extends Block implements EntityBlock {
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BloodAltarBlockEntity(pos, state); }
}
