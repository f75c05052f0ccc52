package dev.evveto.witchery.client

import dev.evveto.witchery.BloodPoolTooltipFactory
import dev.evveto.witchery.HollowTearsFluidClientExtensions
import dev.evveto.witchery.PotionItemColor
import dev.evveto.witchery.RitualChalkBlockColor
import dev.evveto.witchery.SpiritFluidClientExtensions
import dev.evveto.witchery.UrnTooltipFactory
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.tooltip.BloodPoolComponent
import dev.evveto.witchery.client.tooltip.UrnTooltipComponent
import dev.evveto.witchery.content.item.taglock.TaglockModelCondition
import dev.evveto.witchery.content.item.waystone.WaystoneModelCondition
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryFluidTypes
import net.neoforged.neoforge.client.event.RegisterClientTooltipComponentFactoriesEvent
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent

/**
 * The client's colours, tooltip images and fluid looks: the chalk tint on the infernal chalk and the
 * sacrificial circle, the potion tint source and the taglock's and waystone's range-select properties that
 * item models name, the urn's and blood pool's tooltip images, and the textures of hollow tears and flowing
 * spirit.
 */
object WitcheryClientColors {
    fun registerBlockColors(event: RegisterColorHandlersEvent.Block) {
        event.register(RitualChalkBlockColor(), WitcheryBlocks.INFERNAL_CHALK.get(), WitcheryBlocks.SACRIFICIAL_CIRCLE.get())
    }

    fun registerItemTints(event: RegisterColorHandlersEvent.ItemTintSources) {
        event.register(Witchery.id("potion"), PotionItemColor.CODEC)
    }

    fun registerItemProperties(event: RegisterRangeSelectItemModelPropertyEvent) {
        event.register(Witchery.id("taglock"), TaglockModelCondition.CODEC)
        event.register(Witchery.id("waystone"), WaystoneModelCondition.CODEC)
    }

    fun registerTooltips(event: RegisterClientTooltipComponentFactoriesEvent) {
        event.register(UrnTooltipComponent::class.java, UrnTooltipFactory::invoke)
        event.register(BloodPoolComponent::class.java, BloodPoolTooltipFactory::invoke)
    }

    fun registerFluids(event: RegisterClientExtensionsEvent) {
        event.registerFluidType(HollowTearsFluidClientExtensions(), WitcheryFluidTypes.HOLLOW_TEARS.get())
        event.registerFluidType(SpiritFluidClientExtensions(), WitcheryFluidTypes.SPIRIT.get())
    }
}
