/*
 * Reads only the stack's components to give the taglock's item model a number; CODEC lets model
 * definitions name this property.
 */
package dev.evveto.witchery.content.item.taglock

import com.mojang.serialization.MapCodec
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.item.ItemStack

/**
 * The taglock's state for its item model's range select: 0 an empty kit, 1 holding an entity, 2 expired.
 */
class TaglockModelCondition : RangeSelectItemModelProperty {
    override fun get(stack: ItemStack, level: ClientLevel?, entity: LivingEntity?, seed: Int): Float = when {
        // Tested first, so an expired taglock that still holds an entity id reads 2, not 1.
        TaglockItem.isExpired(stack) -> 2f
        stack.has(WitcheryDataComponents.ENTITY_ID_COMPONENT.get()) -> 1f
        else -> 0f
    }

    override fun type(): MapCodec<TaglockModelCondition> = CODEC

    companion object {
        /**
         * Has no fields, so each decode makes a fresh, stateless instance.
         */
        val CODEC: MapCodec<TaglockModelCondition> = MapCodec.unit(::TaglockModelCondition)
    }
}
