package dev.evveto.witchery.content.item.waystone

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * The waystone's state for its item model's range select: 0 unbound, 1 bound to a player (it holds an
 * entity's id). A waystone bound to a place (2) has nothing in the program that binds it yet.
 */
class WaystoneModelCondition : RangeSelectItemModelProperty {
    override fun get(stack: ItemStack, level: ClientLevel?, entity: LivingEntity?, seed: Int): Float =
        if (stack.has(WitcheryDataComponents.ENTITY_ID_COMPONENT.get())) 1f else 0f

    override fun type(): MapCodec<WaystoneModelCondition> = CODEC

    companion object {
        val CODEC: MapCodec<WaystoneModelCondition> = MapCodec.unit(::WaystoneModelCondition)
    }
}
