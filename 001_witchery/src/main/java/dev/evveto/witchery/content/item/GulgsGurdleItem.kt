/*
 * A belt curio with 950 durability that can be repaired with leather and grants 2 armor while
 * worn.
 */
package dev.evveto.witchery.content.item

import dev.evveto.witchery.Witchery
import net.minecraft.world.entity.ai.attributes.AttributeModifier
import net.minecraft.world.entity.ai.attributes.Attributes
import net.minecraft.world.item.Item
import net.minecraft.world.item.Items
import top.theillusivec4.curios.api.CurioAttributeModifiers
import top.theillusivec4.curios.api.CuriosDataComponents
import top.theillusivec4.curios.api.type.capability.ICurioItem

/**
 * The Curios attribute component is set on the properties, so the armor modifier applies only in
 * the belt slot, and ADD_VALUE adds a flat 2.0 to the wearer's armor.
 */
class GulgsGurdleItem(properties: Properties) : Item(
    properties.durability(950).repairable(Items.LEATHER).component(
        CuriosDataComponents.ATTRIBUTE_MODIFIERS,
        CurioAttributeModifiers.builder()
            .addModifier(
                Attributes.ARMOR,
                AttributeModifier(
                    Witchery.id("gulgs_gurdle_armor"),
                    2.0,
                    AttributeModifier.Operation.ADD_VALUE
                ),
                "belt"
            )
            .build()
    )
), ICurioItem
