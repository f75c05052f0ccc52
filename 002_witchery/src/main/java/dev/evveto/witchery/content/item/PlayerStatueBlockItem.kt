/*
 * Block item for a multi-block player statue that is bound to a player through the PROFILE data
 * component. Its tooltip names the bound player. Placement passes only when the placing player's
 * UUID equals the profile's id, and the multi-block item's own check then decides. Other players
 * are refused; on the client side they also get a message.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.api.multiblock.MultiBlockItem
import dev.evveto.witchery.core.api.multiblock.MultiBlockStructure
import java.util.function.Consumer
import java.util.function.Supplier
import net.minecraft.ChatFormatting
import net.minecraft.core.component.DataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.ResolvableProfile
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockState

class PlayerStatueBlockItem(
    block: Block,
    properties: Properties,
    structure: Supplier<out MultiBlockStructure>
) : MultiBlockItem(block, properties, structure) {

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        tooltipComponents: Consumer<Component>,
        flag: TooltipFlag
    ) {
        // With no profile on the stack nothing is appended, including the base tooltip, because
        // the super call sits inside this block.
        stack.get(DataComponents.PROFILE)?.let { profile: ResolvableProfile ->
            val ownerName = profile.partialProfile().name
            tooltipComponents.accept(
                Component.translatable("item.witchery.player_statue.bound_to", ownerName)
                    .withStyle(ChatFormatting.AQUA)
            )
            super.appendHoverText(stack, context, display, tooltipComponents, flag)
        }
    }

    override fun canPlace(context: BlockPlaceContext, state: BlockState): Boolean {
        val player = context.player
        val stack = context.itemInHand

        // Only the player the statue is bound to may place it
        val boundUUID = stack.get(DataComponents.PROFILE)?.partialProfile()?.id
        // Fails when there is no player, when the stack has no profile or no id, or when the UUIDs
        // differ.
        if (player != null && boundUUID != null && boundUUID == player.uuid) {
            return super.canPlace(context, state)
        } else if (player != null && player.level().isClientSide) {
            player.sendSystemMessage(Component.translatable("item.witchery.player_statue.not_owner"))
        }

        return false
    }
}
