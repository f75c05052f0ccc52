package dev.evveto.witchery.content.item

import dev.evveto.witchery.feature.mutandis.MutandisHandler
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.context.UseOnContext

/**
 * Mutandis: used on a plant it changes it into another (MutandisHandler), and one is used up.
 */
class MutandisItem(properties: Item.Properties) : Item(properties) {

    override fun useOn(context: UseOnContext): InteractionResult {
        if (!MutandisHandler.mutate(context.level, context.clickedPos)) return InteractionResult.PASS
        context.itemInHand.shrink(1)
        return InteractionResult.SUCCESS
    }
}
