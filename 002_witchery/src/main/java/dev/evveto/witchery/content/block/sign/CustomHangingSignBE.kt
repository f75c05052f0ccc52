/*
 * Hanging sign block entity that reports WitcheryBlockEntityTypes.CUSTOM_HANGING_SIGN as its type.
 * The parent constructor is not given a type, so the type the game sees comes only from the
 * getType override.
 */
package dev.evveto.witchery.content.block.sign

import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.entity.HangingSignBlockEntity
import net.minecraft.world.level.block.entity.SignBlockEntity
import net.minecraft.world.level.block.state.BlockState

class CustomHangingSignBE(pos: BlockPos, state: BlockState) : HangingSignBlockEntity(
    pos, state
) {

    /**
     * Unchecked cast that fits the registered type into the BlockEntityType<SignBlockEntity>
     * signature this override requires.
     */
    override fun getType(): BlockEntityType<SignBlockEntity> {
        return WitcheryBlockEntityTypes.CUSTOM_HANGING_SIGN.get() as BlockEntityType<SignBlockEntity>
    }
}
