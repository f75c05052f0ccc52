/*
 * Defines a poppet item that holds only one per stack, records bound entities in a binding data
 * component and, when world placement is allowed, places a block after a charged use. Interacting
 * with a living entity on the server fills the primary slot, or the secondary slot on two-slot
 * poppets once a primary exists. The tooltip reads the same component back. Using the item on a
 * block only starts a bow-style charge; releasing it runs a short ray trace and passes a side-face
 * hit to PoppetBlockEntity.placePoppet.
 */
package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.content.block.poppet.PoppetBlockEntity
import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetBinding
import java.util.function.Consumer
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemUseAnimation
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.HitResult

/**
 * bindingSlots of 0 turns entity binding off, and the properties are forced to a stack size of 1.
 */
open class PoppetItem(
    val validLocations: Set<PoppetLocation>,
    val bindingSlots: Int = 0,
    properties: Properties,
    val block: Block,
) : Item(properties.stacksTo(1)) {

    override fun interactLivingEntity(
        stack: ItemStack,
        player: Player,
        entity: LivingEntity,
        hand: InteractionHand,
    ): InteractionResult {
        // Binding runs only on the server, so the client gets PASS here.
        if (bindingSlots == 0 || player.level().isClientSide) return InteractionResult.PASS

        // Players and custom-named entities use their own name, and other entities use their
        // type's name, with the first letter uppercased.
        val name = if (entity is Player || entity.hasCustomName())
            entity.name.string.replaceFirstChar { it.uppercase() }
        else
            entity.type.description.string.replaceFirstChar { it.uppercase() }

        val current = stack.getOrDefault(WitcheryDataComponents.POPPET_BINDING.get(), PoppetBinding())
        // The secondary slot is filled only when there are two or more slots, a primary is set and
        // the secondary is empty. In every other case the primary is rebound through withPrimary.
        val updated = if (bindingSlots >= 2 && current.primary != null && current.secondary == null) {
            current.withSecondary(entity.uuid, name)
        } else {
            current.withPrimary(entity.uuid, name)
        }
        stack.set(WitcheryDataComponents.POPPET_BINDING.get(), updated)

        // The message carries the entity's name, the updated count of bound entities and the slot
        // count.
        player.sendOverlayMessage(
            Component.translatable(
                "item.witchery.poppet.bound",
                entity.name,
                updated.boundEntities.size,
                bindingSlots
            )
        )
        return InteractionResult.SUCCESS
    }

    override fun useOn(context: UseOnContext): InteractionResult {
        // Only poppets allowed in the world start charging, and CONSUME keeps the block from
        // reacting to this use.
        if (PoppetLocation.WORLD !in validLocations) return InteractionResult.PASS
        context.player?.startUsingItem(context.hand)
        return InteractionResult.CONSUME
    }

    /**
     * releaseUsing gets the remaining ticks, so duration minus timeCharged is the time held. For
     * example, releasing with 1950 ticks left means 50 ticks held, which is above 40, so placement
     * goes ahead.
     */
    override fun getUseDuration(stack: ItemStack, entity: LivingEntity) = 2000
    override fun releaseUsing(stack: ItemStack, level: Level, user: LivingEntity, timeCharged: Int): Boolean {
        // Placement needs the world location, more than 40 ticks of charging, the server side and a player
        // user.
        if (PoppetLocation.WORLD in validLocations && getUseDuration(stack, user) - timeCharged > 40 && !level.isClientSide && user is Player) {
            val look = user.getViewVector(0f)
            val eye = user.getEyePosition(0f)
            // Casts a ray 5 blocks from the eye along the view direction against block collision
            // shapes, ignoring fluids.
            val ray = level.clip(
                ClipContext(
                    eye, eye.add(look.scale(5.0)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
                    user
                )
            )
            // Only side faces are accepted, so top or bottom hits place nothing.
            if (ray.type == HitResult.Type.BLOCK && ray.direction.axis.isHorizontal) {
                PoppetBlockEntity.placePoppet(level, ray.blockPos, user, ray.direction)
            }
        }
        return super.releaseUsing(stack, level, user, timeCharged)
    }

    override fun getUseAnimation(stack: ItemStack) = ItemUseAnimation.BOW

    fun damagePoppet(stack: ItemStack, owner: LivingEntity): Boolean {
        // Removes one durability point, and the stack becomes empty when it breaks, so true means
        // the poppet is used up.
        stack.hurtAndBreak(1, owner, owner.usedItemHand)
        return stack.isEmpty
    }

    override fun appendHoverText(
        itemStack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        tooltipFlag: TooltipFlag,
    ) {
        // With no binding component, no tooltip lines are added, not even the unbound line.
        val binding = itemStack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return
        val primary = binding.primaryName
        val secondary = binding.secondaryName

        // Two-slot poppets label their names as owner and target; other poppets show a single
        // bound-to line.
        if (bindingSlots >= 2) {
            if (primary != null) builder.accept(
                Component.translatable("item.witchery.poppet.owner", primary).withStyle(ChatFormatting.DARK_PURPLE)
            )
            if (secondary != null) builder.accept(
                Component.translatable("item.witchery.poppet.target", secondary).withStyle(ChatFormatting.DARK_RED)
            )
        } else if (primary != null) {
            builder.accept(
                Component.translatable("item.witchery.poppet.bound_to", primary).withStyle(ChatFormatting.DARK_PURPLE)
            )
        }

        // Reached only when the component exists but holds neither name.
        if (primary == null && secondary == null) {
            builder.accept(Component.translatable("item.witchery.poppet.unbound").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))
        }
    }
}
