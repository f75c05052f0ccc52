package dev.evveto.witchery.content.recipe

import com.mojang.serialization.Codec
import com.mojang.serialization.codecs.RecordCodecBuilder
import net.minecraft.world.item.ItemStackTemplate

/**
 * A cauldron ingredient: the item that goes in, with the colour (RGB) the cauldron shows for it.
 * Recipes match on the item only.
 */
data class ItemStackWithColor(val template: ItemStackTemplate, val color: Int) {
    companion object {
        /** {"item": {"id": ..., "count": ...}, "color": ...}; both fields are required. */
        val INGREDIENT_WITH_COLOR_CODEC: Codec<ItemStackWithColor> = RecordCodecBuilder.create { i ->
            i.group(
                ItemStackTemplate.CODEC.fieldOf("item").forGetter(ItemStackWithColor::template),
                Codec.INT.fieldOf("color").forGetter(ItemStackWithColor::color)
            ).apply(i, ::ItemStackWithColor)
        }
    }
}
