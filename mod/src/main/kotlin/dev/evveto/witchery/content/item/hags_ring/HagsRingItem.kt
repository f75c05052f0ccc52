package dev.evveto.witchery.content.item.hags_ring

import net.minecraft.world.item.Item

/** A hag's ring, made from a gold ring; its kind is the stack's HAG_RING_TYPE. */
class HagsRingItem(properties: Properties) : Item(properties)
