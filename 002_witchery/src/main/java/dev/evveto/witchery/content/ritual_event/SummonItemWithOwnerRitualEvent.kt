/*
 * Produces the item stacks for a ritual's summon step and stamps each copy with the profile of the
 * ritual entity's owner. The parent class drives timing and spawning, and this class overrides
 * only how stacks are built and how a reset copy is made. The owner and the component type are
 * looked up once for each build and shared by every stack. The codec saves and restores the same
 * progress fields that the constructor takes.
 */
package dev.evveto.witchery.content.ritual_event

import com.mojang.serialization.Codec
import com.mojang.serialization.MapCodec
import com.mojang.serialization.codecs.RecordCodecBuilder
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.block.ritual.ritual_event.RitualContext
import net.minecraft.core.component.DataComponentType
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.ResolvableProfile

/**
 * Like [SummonItemRitualEvent], but each spawned item also carries the source
 * entity's owner game profile stored in a [ResolvableProfile] data component.
 *
 * The component type is resolved from the registry at runtime; if it is not
 * registered, no component is set.
 */
class SummonItemWithOwnerRitualEvent(
    override val items: List<ItemStack>,
    val ownerComponentId: ResourceLocation,
    floating: Boolean,
    isFinished: Boolean = false,
    tickCounter: Int = 0,
    delay: Int = 0,
    delayTicksElapsed: Int = 0,
    typeId: ResourceLocation = ID,
) : SummonItemRitualEvent(items, floating, isFinished, tickCounter, delay, delayTicksElapsed, typeId) {

    /**
     * Looks up the owner and the component once before the loop, so every stack gets the same
     * profile.
     */
    override fun buildStacks(ctx: RitualContext): List<ItemStack> {
        // When the entity has no owner this is null, and the stacks are returned without the
        // component.
        val ownerTag = ctx.entity.ownerNotStored?.gameProfile
        val component = resolveComponent()
        return items.mapNotNull { template ->
            val stack = template.copy()
            // An empty template is dropped rather than spawned, so three templates with one empty
            // one give two stacks.
            if (stack.isEmpty) return@mapNotNull null
            if (ownerTag != null && component != null) {
                stack.set(component, ResolvableProfile(ownerTag))
            }
            stack
        }
    }

    /**
     * Keeps the items, component id, floating flag and delay, and resets the finished flag, tick
     * counter and elapsed delay ticks; typeId falls back to ID.
     */
    override fun fresh(): SummonItemWithOwnerRitualEvent =
        SummonItemWithOwnerRitualEvent(items, ownerComponentId, floating, false, 0, delay, 0)

    private fun resolveComponent(): DataComponentType<ResolvableProfile>? {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.get(ownerComponentId) as? DataComponentType<ResolvableProfile>
    }

    companion object {
        val ID: ResourceLocation = Witchery.id("summon_item_with_owner")

        /**
         * typeId is not encoded, so a decoded event always uses ID; only items and owner_component
         * are required, and the other fields default to false or 0.
         */
        val CODEC: MapCodec<SummonItemWithOwnerRitualEvent> = RecordCodecBuilder.mapCodec { i ->
            i.group(
                ItemStack.CODEC.listOf().fieldOf("items").forGetter { it.items },
                ResourceLocation.CODEC.fieldOf("owner_component").forGetter { it.ownerComponentId },
                Codec.BOOL.optionalFieldOf("floating", false).forGetter { it.floating },
                Codec.BOOL.optionalFieldOf("finished", false).forGetter { it.isFinished },
                Codec.INT.optionalFieldOf("tick", 0).forGetter { it.tickCounter },
                Codec.INT.optionalFieldOf("delay", 0).forGetter { it.delay },
                Codec.INT.optionalFieldOf("delay_ticks", 0).forGetter { it.delayTicksElapsed },
            ).apply(i) { items, ownerId, floating, finished, tick, delay, elapsed ->
                SummonItemWithOwnerRitualEvent(items, ownerId, floating, finished, tick, delay, elapsed)
            }
        }
    }
}
