package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext

/** A broom in hand. Used on a block, it sets a broom down at the click point, facing the way its user faces, and is used up. */
class BroomItem(properties: Properties) : Item(properties) {
    override fun useOn(context: UseOnContext): InteractionResult {
        val level = context.level
        if (level.isClientSide()) return InteractionResult.SUCCESS
        val broom = WitcheryEntityTypes.BROOM.get().create(level, EntitySpawnReason.SPAWN_ITEM_USE)!!
        broom.snapTo(context.clickLocation)
        broom.yRot = context.player?.yRot ?: 0f
        level.addFreshEntity(broom)
        if (context.player?.isCreative != true) context.itemInHand.shrink(1)
        return InteractionResult.SUCCESS
    }
}
