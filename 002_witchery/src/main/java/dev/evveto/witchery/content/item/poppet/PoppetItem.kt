package dev.evveto.witchery.content.item.poppet

import dev.evveto.witchery.content.block.poppet.PoppetBlockEntity
import dev.evveto.witchery.core.api.PoppetLocation
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.feature.poppet.PoppetBinding
import net.minecraft.ChatFormatting
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.item.ItemUseAnimation
import net.minecraft.world.item.context.UseOnContext
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.HitResult
import java.util.function.Consumer

/**
 * Base class for all poppet items. Holds the set of valid activation locations
 * and provides shared binding and durability logic.
 *
 * Binding gesture: click a living entity to add them as the poppet's target.
 * For Vampiric poppets (bindingSlots = 2) clicking a second entity creates
 * a bidirectional link between the two.
 */
open class PoppetItem(
    val validLocations: Set<PoppetLocation>,
    /** How many entities this poppet can bind.  0 = no binding step needed. */
    val bindingSlots: Int = 0,
    properties: Properties,
    val block: Block
) : Item(properties.stacksTo(1)) {

    // ── Binding ───────────────────────────────────────────────────────────────

    override fun interactLivingEntity(
        stack: ItemStack,
        player: Player,
        entity: LivingEntity,
        hand: InteractionHand,
    ): InteractionResult {
        // Binding is written only on the server and only for poppets with at least one slot, so a
        // client-side click never changes the stack.
        if (bindingSlots == 0 || player.level().isClientSide) return InteractionResult.PASS

        // Players and custom-named entities show their own name; the first letter is upper-cased
        // either way.
        val name = if (entity is Player || entity.hasCustomName()) {
            entity.name.string.replaceFirstChar { it.uppercase() }
        } else {
            // Fall back to the entity type's readable name for unnamed entities
            entity.type.description.string.replaceFirstChar { it.uppercase() }
        }

        val existing = stack.getOrDefault(
            WitcheryDataComponents.POPPET_BINDING.get(),
            PoppetBinding()
        )

        // With two slots, the first click fills primary and the second fills secondary. A third
        // click finds both set and falls to the else branch, replacing primary. With one slot,
        // every click replaces primary.
        val updated = when {
            // Second slot filling: primary already set but secondary empty
            bindingSlots >= 2 && existing.primary != null && existing.secondary == null ->
                existing.withSecondary(entity.uuid, name)
            // Otherwise always overwrite primary
            else -> existing.withPrimary(entity.uuid, name)
        }

        stack.set(WitcheryDataComponents.POPPET_BINDING.get(), updated)

        // The message uses the entity's raw name, not the capitalised label stored in the binding.
        // The counts compare filled slots with bindingSlots, for example 1 of 2.
        player.sendSystemMessage(
            Component.translatable(
                "item.witchery.poppet.bound",
                entity.name,
                updated.boundEntities.size,
                bindingSlots
            )
        )

        return InteractionResult.SUCCESS
    }

    // ── WORLD activation ──────────────────────────────────────────────────────

    /**
     * Right-clicking a block starts the hold-to-place mechanic.
     * The actual placement happens in [releaseUsing] after the player has
     * held the key long enough.
     */
    override fun useOn(context: UseOnContext): InteractionResult {
        // Only poppets that may activate in the WORLD start the hold. CONSUME keeps the click from
        // passing on to other handling.
        if (!validLocations.contains(PoppetLocation.WORLD))
            return InteractionResult.PASS

        context.player?.startUsingItem(context.hand)
        return InteractionResult.CONSUME
    }

    /**
     * Upper bound on the hold, in ticks; releaseUsing decides whether the release places anything.
     */
    override fun getUseDuration(stack: ItemStack, entity: LivingEntity): Int = 2000

    override fun getUseAnimation(stack: ItemStack): ItemUseAnimation = ItemUseAnimation.BOW

    override fun releaseUsing(stack: ItemStack, level: Level, user: LivingEntity, timeCharged: Int): Boolean {
        // Placement runs only on the server, only for players, and only when the item has been
        // held for more than 40 ticks (timeCharged counts the ticks remaining).
        if (validLocations.contains(PoppetLocation.WORLD) &&
            getUseDuration(stack, user) - timeCharged > 40 &&
            !level.isClientSide &&
            user is Player) {

            // Raycast 5 blocks along where the player is looking
            val look  = user.getViewVector(0f)
            // A partial tick of 0 takes the eye position and view from the previous tick, not an
            // interpolated frame.
            val eye   = user.getEyePosition(0f)
            val end   = eye.add(look.scale(5.0))
            // Fluids are ignored, so water or lava in front of the player doesn't stop the ray.
            val hit   = level.clip(ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, user))

            // A MISS means no block within 5 blocks, and nothing is placed.
            if (hit.type == HitResult.Type.BLOCK) {
                val face = hit.direction
                if (face.axis.isHorizontal) {  // must be a side face, not top or bottom
                    PoppetBlockEntity.placePoppet(level, hit.blockPos, user, face)
                }
            }
        }
        return super.releaseUsing(stack, level, user, timeCharged)
    }

    // ── Utility ───────────────────────────────────────────────────────────────

    /**
     * Generic durability damage helper.
     * Returns true if the stack broke (depleted).
     */
    fun damagePoppet(stack: ItemStack, owner: LivingEntity): Boolean {
        // The slot passed is the owner's last used hand, whichever slot actually holds the stack.
        stack.hurtAndBreak(1, owner, LivingEntity.getSlotForHand(owner.usedItemHand))
        // When durability runs out, hurtAndBreak shrinks the stack to empty, which is what this
        // reports.
        return stack.isEmpty
    }

    override fun appendHoverText(
        itemStack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        tooltipFlag: TooltipFlag,
    ) {
        // A stack without the component gets no binding lines at all, not even the unbound label.
        val binding = itemStack.get(WitcheryDataComponents.POPPET_BINDING.get()) ?: return

        if (bindingSlots >= 2) {
            // Vampiric — show both labels
            binding.primaryName?.let {
                builder.accept(Component.translatable("item.witchery.poppet.owner", it).withStyle(ChatFormatting.DARK_PURPLE))
            }
            binding.secondaryName?.let {
                builder.accept(Component.translatable("item.witchery.poppet.target", it).withStyle(ChatFormatting.DARK_RED))
            }
        } else {
            // Simple bound — show target name
            binding.primaryName?.let {
                builder.accept(Component.translatable("item.witchery.poppet.bound_to", it).withStyle(ChatFormatting.DARK_PURPLE))
            }
        }

        // Shown only when the component exists but neither slot holds a name.
        if (binding.primaryName == null && binding.secondaryName == null) {
            builder.accept(Component.translatable("item.witchery.poppet.unbound").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC))
        }
    }
}
