/*
 * Places a sigil block against the clicked face and starts drawing it for the player. The sigil
 * comes from the stack's saved selection or, on the server, from a random sigil the player knows.
 * The palevine quill also sets a HAS_NO_QUILL flag and begins a 100-tick, bow-style held use.
 * Finishing or releasing that use clears the flag, and so does onSigilCompleted, which also costs
 * the stack one durability.
 */
package dev.evveto.witchery.content.item.quill

import dev.evveto.witchery.content.block.sigil.SigilBlock
import dev.evveto.witchery.content.block.sigil.SigilBlockEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import net.minecraft.resources.Identifier
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemUseAnimation
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.Level

class QuillItem(properties: Properties) : Item(properties) {

    override fun  useOn(context:  UseOnContext): InteractionResult {
        val level = context.level
        val player = context.player ?: return InteractionResult.PASS
        val clickedFace = context.clickedFace
        val targetPos = context.clickedPos.relative(clickedFace)

        // Clicking an existing sigil never stacks a new one onto its face; the new block goes at
        // clickedPos.relative(clickedFace), so that spot must be replaceable.
        if(level.getBlockState(context.clickedPos).block is SigilBlock){
            return  InteractionResult.PASS
        }
        if (!level.getBlockState(targetPos).canBeReplaced()) {
            return InteractionResult.PASS
        }

        // On the client the knowledge check is skipped, so any registered saved id counts as a
        // valid selection there; the server also requires the player to know it.
        val savedId = context.itemInHand.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get())
        val sigilId: Identifier = when {
            savedId != null && WitcherySigils.SIGIL_REGISTRY.containsKey(savedId)
                && (level.isClientSide || SigilKnowledgeAttachment.knowsSigil(player, savedId)) -> savedId
            // The client never runs the random fallback, so with no usable selection it reports
            // SUCCESS here without checking canSurvive.
            level.isClientSide -> return InteractionResult.SUCCESS
            else -> {
                // No valid selection: fall back to a random sigil the player knows
                val known = SigilKnowledgeAttachment.getKnownSigils(player)
                    .filter { WitcherySigils.SIGIL_REGISTRY.containsKey(it) }
                    .randomOrNull() ?: return InteractionResult.PASS
                // Unregistered ids are filtered out first, so a player whose known sigils are all
                // unregistered, or who knows none, gets PASS.
                known
            }
        }

        val sigilState = WitcheryBlocks.SIGIL.get().defaultBlockState()
            .setValue(SigilBlock.FACING, clickedFace)

        // FACING is set to the clicked face before this check, so survival is judged for the
        // orientation that will actually be placed.
        if (!sigilState.canSurvive(level, targetPos)) {
            return InteractionResult.PASS
        }

        if (level.isClientSide) {
            return InteractionResult.SUCCESS
        }

        // Only the palevine quill enters the held use; getUseDuration gives it 100 ticks, and
        // finishUsingItem or releaseUsing clears the flag set here.
        if(context.itemInHand.`is`(WitcheryItems.PALEVINE_QUILL.get())){
            context.itemInHand.set(WitcheryDataComponents.HAS_NO_QUILL.get(), true)
            player.startUsingItem(context.hand)
        }

        // The block entity only exists after the block is placed, so placement must come first; if
        // the position holds no SigilBlockEntity, the as? cast yields null and drawing is not
        // started.
        level.setBlockAndUpdate(targetPos, sigilState)
        val sigilEntity = level.getBlockEntity(targetPos) as? SigilBlockEntity
        sigilEntity?.startDrawing(player.uuid, sigilId)

        return InteractionResult.SUCCESS
    }

    fun onSigilCompleted(stack: ItemStack, player: Player) {
        if (player is ServerPlayer) {
            // Damage applies only for a ServerPlayer and goes to the slot of the hand currently in
            // use; the flag is reset either way.
            stack.hurtAndBreak(1, player, player.usedItemHand.asEquipmentSlot())
        }
        stack.set(WitcheryDataComponents.HAS_NO_QUILL.get(), false)
    }

    override fun getUseDuration(itemStack: ItemStack, user: LivingEntity): Int {
        return 100
    }

    override fun getUseAnimation(itemStack: ItemStack): ItemUseAnimation {
        return ItemUseAnimation.BOW
    }

    override fun releaseUsing(itemStack: ItemStack, level: Level, entity: LivingEntity, remainingTime: Int): Boolean {
        itemStack.set(WitcheryDataComponents.HAS_NO_QUILL.get(), false)
        return super.releaseUsing(itemStack, level, entity, remainingTime)
    }

    override fun finishUsingItem(itemStack: ItemStack, level: Level, entity: LivingEntity): ItemStack {
        itemStack.set(WitcheryDataComponents.HAS_NO_QUILL.get(), false)
        return super.finishUsingItem(itemStack, level, entity)
    }
}
