/*
 * Right-clicking with the twig, either in the air or on a living entity, opens the symbology
 * drawing screen for the player and consumes the interaction. The tooltip adds a colored infusion
 * line when the stack carries the ointment flag.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.client.screen.SymbologyDrawScreen
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import java.awt.Color
import java.util.function.Consumer
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.network.chat.Style
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.level.Level

class EntTwigItem(properties: Properties) : Item(properties) {

    private fun openDrawScreen(level: Level, player: Player) {
        // Minecraft.getInstance is client-only, so the screen opens only on the client, while both
        // sides still return CONSUME.
        if (level.isClientSide) {
            Minecraft.getInstance().setScreen(SymbologyDrawScreen(player))
        }
    }

    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResult {
        openDrawScreen(level, player)
        return InteractionResult.CONSUME
    }

    override fun interactLivingEntity(
        stack: ItemStack,
        player: Player,
        interactionTarget: LivingEntity,
        usedHand: InteractionHand
    ): InteractionResult {
        val level = player.level()
        // The clicked entity is not passed on, so the screen receives only the player.
        openDrawScreen(level, player)
        return InteractionResult.CONSUME
    }

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        tooltipFlag: TooltipFlag
    ) {
        // The comparison with true treats a missing component, which reads as null, the same as
        // false.
        if (stack.get(WitcheryDataComponents.HAS_OINTMENT.get()) == true) {
            builder.accept(
                Component.translatable("witchery.infusion.ungent")
                    .setStyle(Style.EMPTY.withColor(Color(20, 150, 90).rgb))
            )
        }
        // The infusion line is added before any lines from the base class.
        super.appendHoverText(stack, context, display, builder, tooltipFlag)
    }
}
