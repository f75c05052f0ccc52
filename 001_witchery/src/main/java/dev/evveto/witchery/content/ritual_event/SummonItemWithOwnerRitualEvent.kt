/*
 * Builds the item stacks for a summoning ritual event and stamps each one with the ritual owner's
 * profile, on a data component chosen by identifier. It extends SummonItemRitualEvent and
 * overrides fresh and buildStacks. Its codec adds the component identifier to the item templates
 * and the per-instance progress counters.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.component.ResolvableProfile

/**
 * Spawn items with the ritual owner's [net.minecraft.world.item.component.ResolvableProfile]
 * stamped onto the data component named by [ownerComponentId].
 */
class SummonItemWithOwnerRitualEvent(
    override val items: List<ItemStackTemplate>,
    val ownerComponentId: Identifier,
    floating: Boolean,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
    typeId: Identifier = ID,
) : SummonItemRitualEvent(
    items = items,
    floating = floating,
    isFinished = isFinished,
    tickCounter = tickCounter,
    delay = delay,
    delayTicksElapsed = delayTicksElapsed,
    typeId = typeId,
) {

    /**
     * Copies only the configuration: items, component id, floating and delay. The finished flag,
     * tick counter, elapsed delay ticks and typeId fall back to their defaults, so the copy starts
     * with no progress.
     */
    override fun fresh(): SummonItemWithOwnerRitualEvent = SummonItemWithOwnerRitualEvent(
        items, ownerComponentId, floating, delay = delay,
    )

    override fun buildStacks(ctx: RitualContext): List<ItemStack> {
        // This is null when the ritual has no owner. Stacks are still produced in that case, just
        // without the profile component.
        val profile = ctx.entity.ownerNotStored?.profile
        // The component is looked up on every call. An identifier missing from the data component
        // registry yields null, and the items then spawn unstamped instead of failing.
        val componentType = resolveComponent()

        val out = ArrayList<ItemStack>()
        for (tpl in items) {
            val stack = tpl.create()
            // Templates that create an empty stack are dropped, so the result can be shorter than
            // items.
            if (stack.isEmpty) continue
            if (profile != null && componentType != null) {
                stack.set(componentType, profile)
            }
            out += stack
        }
        return out
    }

    @Suppress("UNCHECKED_CAST")
    private fun resolveComponent(): DataComponentType<ResolvableProfile>? {
        // An unregistered identifier gives an empty Optional, which is mapped to null here.
        val ref = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ownerComponentId).orElse(null) ?: return null
        return ref.value() as DataComponentType<ResolvableProfile>?
    }

    companion object {
        val ID: Identifier = Witchery.id("summon_item_with_owner")

        /**
         * owner_component is required, and the flags and counters default to false or 0 when
         * absent. For example, an entry with only items and owner_component decodes to a
         * non-floating event with no progress. typeId is not encoded, so decoded events always use
         * ID.
         */
        val CODEC: MapCodec<SummonItemWithOwnerRitualEvent> = RecordCodecBuilder.mapCodec { inst ->
            inst.group(
                ItemStackTemplate.CODEC.listOf().fieldOf("items").forGetter(SummonItemWithOwnerRitualEvent::items),
                Identifier.CODEC.fieldOf("owner_component").forGetter(SummonItemWithOwnerRitualEvent::ownerComponentId),
                Codec.BOOL.optionalFieldOf("floating", false).forGetter(SummonItemWithOwnerRitualEvent::floating),
                Codec.BOOL.optionalFieldOf("finished", false).forGetter(SummonItemWithOwnerRitualEvent::isFinished),
                Codec.INT.optionalFieldOf("tick", 0).forGetter(SummonItemWithOwnerRitualEvent::tickCounter),
                Codec.INT.optionalFieldOf("delay", 0).forGetter(SummonItemWithOwnerRitualEvent::delay),
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter(SummonItemWithOwnerRitualEvent::delayTicksElapsed),
            ).apply(inst) { items, component, floating, finished, tick, delay, delayTicks ->
                SummonItemWithOwnerRitualEvent(items, component, floating, finished, tick, delay, delayTicks)
            }
        }
    }
}
