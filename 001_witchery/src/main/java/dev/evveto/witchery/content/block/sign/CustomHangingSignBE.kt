package dev.evveto.witchery.content.block.sign

import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.entity.HangingSignBlockEntity
import net.minecraft.world.level.block.entity.SignBlockEntity
import net.minecraft.world.level.block.state.BlockState

class CustomHangingSignBE(
    pos: BlockPos,
    state: BlockState
) : HangingSignBlockEntity(pos, state) {
    /**
     * This reports the Witchery hanging sign type. The cast narrows it to the sign entity type
     * that the superclass expects.
     */
    override fun getType(): BlockEntityType<SignBlockEntity> {
        return WitcheryBlockEntityTypes.CUSTOM_HANGING_SIGN.get() as BlockEntityType<SignBlockEntity>
    }

    /** The state is checked against the Witchery hanging sign type, not the vanilla one passed up. */
    override fun isValidBlockState(state: BlockState): Boolean = type.isValid(state)
}
