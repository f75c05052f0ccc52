/*
 * Sign block entity bound to the Witchery CUSTOM_SIGN type: the same type is passed to the
 * SignBlockEntity constructor and returned from getType, so every caller asking for its type sees
 * one consistent value.
 */
package dev.evveto.witchery.content.block.sign

import dev.evveto.witchery.core.registry.WitcheryBlockEntityTypes
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.entity.BlockEntityType
import net.minecraft.world.level.block.entity.SignBlockEntity
import net.minecraft.world.level.block.state.BlockState

class CustomSignBE(
    pos: BlockPos,
    state: BlockState
) : SignBlockEntity(WitcheryBlockEntityTypes.CUSTOM_SIGN.get() as BlockEntityType<SignBlockEntity>, pos, state) {
    override fun getType(): BlockEntityType<SignBlockEntity> {
        return WitcheryBlockEntityTypes.CUSTOM_SIGN.get() as BlockEntityType<SignBlockEntity>
    }
}
