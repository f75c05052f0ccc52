/*
 * A plain item with no behavior beyond what its properties set.
 */
package dev.evveto.witchery.content.item

import net.minecraft.world.item.Item

class HunterArmorItem(properties: Properties) : Item(properties)
