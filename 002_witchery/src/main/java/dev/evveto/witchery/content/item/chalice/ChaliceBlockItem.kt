/*
 * Block item for the chalice that reads the stack's HAS_SOUP data component in two places. It adds
 * a red tooltip line when the flag is true, and it copies the flag onto the block state when the
 * chalice is placed.
 */
package dev.evveto.witchery.content.item.chalice

import dev.evveto.witchery.content.block.chalice.ChaliceBlock
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.util.function.Consumer
import net.minecraft.network.chat.Component
import net.minecraft.world.item.BlockItem
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class ChaliceBlockItem(block: Block, properties: Properties) : BlockItem(block, properties) {

    override fun appendHoverText(stack: ItemStack, context: TooltipContext, display: TooltipDisplay, builder: Consumer<Component>, tooltipFlag: TooltipFlag) {
        val hasSoup = stack.get(WitcheryDataComponents.HAS_SOUP.get())
        // The component may be absent and come back as null, so comparing with true treats null
        // and false alike as no soup.
        if (hasSoup == true) {
            val hasSoupComponent = Component.translatable("witchery.chalice.filled")
            hasSoupComponent.withColor(0xFF0000)
            builder.accept(hasSoupComponent)
        }
        // The soup line is accepted first, so it shows above anything the superclass appends.
        super.appendHoverText(stack, context, display, builder, tooltipFlag)
    }

    // Carries the item's soup state over to the placed block
    override fun placeBlock(context: BlockPlaceContext, state: BlockState): Boolean {
        val canHaveSoup = context.itemInHand.get(WitcheryDataComponents.HAS_SOUP.get())
        // A stack without the component places a chalice with HAS_SOUP false, because null is not
        // equal to true.
        return super.placeBlock(context, state.setValue(ChaliceBlock.HAS_SOUP, canHaveSoup == true))
    }
}
