/*
 * Using the scroll teaches the player the sigil fixed at construction. This happens only on the
 * server and only if the sigil is not already known. A successful use consumes one scroll, sends a
 * chat message naming the sigil and plays the enchanting table sound at the player.
 */
package dev.evveto.witchery.content.item.sigil

import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import java.util.function.Consumer
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundEvents
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.level.Level

class SigilScrollItem(properties: Properties, private val sigilId: Identifier) : Item(properties) {
    override fun use(level: Level, player: Player, hand: InteractionHand): InteractionResult {
        // Every path returns CONSUME, whether it is the client, an already-known sigil or actual
        // learning.
        if (level.isClientSide || player !is ServerPlayer) {
            return InteractionResult.CONSUME
        }

        // A sigil the player already knows is not relearned, and the scroll is not used up.
        if (SigilKnowledgeAttachment.knowsSigil(player, sigilId)) {
            return InteractionResult.CONSUME
        }

        SigilKnowledgeAttachment.learnSigil(player, sigilId)

        val itemStack = player.getItemInHand(hand)
        itemStack.shrink(1)

        // The name key uses only the id's path, so an id with path fire gives witchery.sigil.fire.
        player.sendSystemMessage(
            Component.translatable(
                "witchery.sigil_scroll.learned",
                Component.translatable("witchery.sigil.${sigilId.path}")
            )
        )

        // With a null player argument, the sound goes to every nearby player, including the one
        // using the scroll.
        level.playSound(
            null,
            player.x, player.y, player.z,
            SoundEvents.ENCHANTMENT_TABLE_USE,
            SoundSource.PLAYERS
        )

        return InteractionResult.CONSUME
    }

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        flag: TooltipFlag
    ) {
        // The tooltip ignores sigilId, so every scroll shows this same line.
        builder.accept(
            Component.translatable("item.witchery.sigil_scroll.tooltip")
                .withStyle(ChatFormatting.DARK_PURPLE)
        )
    }
}
