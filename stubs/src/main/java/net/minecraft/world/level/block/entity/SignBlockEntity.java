// Stand-in for Minecraft's SignBlockEntity: the block entity of a sign, of the type given (the text on its sides is not modelled).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SignBlockEntity extends BlockEntity {
    public SignBlockEntity(BlockEntityType<? extends SignBlockEntity> type, BlockPos pos, BlockState state) { super(type, pos, state); }
}
