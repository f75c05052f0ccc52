/*
 * Spawns a parasitic louse where the player clicks and shows the louse's stored effect in the
 * tooltip. Using the item creates the entity and copies the stack's LEECH_EFFECT component onto it
 * when present. It then spawns the louse, consumes one item and reports success wherever it was
 * used.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import java.util.function.Consumer
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.InteractionResult
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.TooltipFlag
import net.minecraft.world.item.component.TooltipDisplay
import net.minecraft.world.item.context.UseOnContext

class ParasiticLouseItem(properties: Properties) : Item(properties) {
    override fun useOn(context: UseOnContext): InteractionResult {
        val world = context.level
        val louse = WitcheryEntityTypes.PARASITIC_LOUSE.get().create(world, EntitySpawnReason.SPAWN_ITEM_USE)!!

        // A stack without the component spawns a louse whose effect is left as the entity sets it.
        val leech = context.itemInHand.get(WitcheryDataComponents.LEECH_EFFECT.get())
        if (leech != null) {
            louse.setEffect(leech)
        }
        // clickLocation is the exact hit point on the block face, not the block position, so the
        // louse appears where the cursor hit.
        louse.snapTo(context.clickLocation)
        world.addFreshEntity(louse)

        // One item per use; a stack of 1 becomes empty after this.
        context.itemInHand.shrink(1)
        return InteractionResult.SUCCESS
    }

    override fun appendHoverText(
        stack: ItemStack,
        context: TooltipContext,
        display: TooltipDisplay,
        builder: Consumer<Component>,
        tooltipFlag: TooltipFlag
    ) {
        // Adds one line with the effect's translated description only when the component is set,
        // ahead of the base Item's lines.
        if (stack.has(WitcheryDataComponents.LEECH_EFFECT.get())) {
            val effect = stack.get(WitcheryDataComponents.LEECH_EFFECT.get())
            builder.accept(Component.translatable(effect!!.descriptionId))
        }
        super.appendHoverText(stack, context, display, builder, tooltipFlag)
    }
}
