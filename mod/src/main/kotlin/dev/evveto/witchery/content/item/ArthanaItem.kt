package dev.evveto.witchery.content.item

import net.minecraft.world.item.Item

/**
 * The ritual knife. Loot conditions test for it in the attacker's main hand.
 */
class ArthanaItem(properties: Properties) : Item(properties)
