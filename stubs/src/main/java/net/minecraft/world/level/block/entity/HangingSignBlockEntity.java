// Stand-in for Minecraft's HangingSignBlockEntity: a sign's block entity of the hanging sign type (line width and
// height, which only the client's drawing and edit screen use, are not modelled).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class HangingSignBlockEntity extends SignBlockEntity {
    public HangingSignBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityType.HANGING_SIGN, pos, state); }
}
