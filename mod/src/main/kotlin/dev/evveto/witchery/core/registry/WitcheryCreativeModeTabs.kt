package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.creative_tab.WitcheryCreativeTab
import net.minecraft.core.registries.Registries
import net.minecraft.network.chat.Component
import net.minecraft.world.item.CreativeModeTab
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/** The mod's creative tab, whose contents WitcheryCreativeTab lays out under its banners. */
object WitcheryCreativeModeTabs {
    val CREATIVE_MODE_TABS: DeferredRegister<CreativeModeTab> = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, Witchery.MODID)

    /** Paths of the mod's items the tab leaves out: a hag's ring shows only by its kind, after the gold ring. */
    val BLACKLIST: Set<String> = setOf("hags_ring")

    val WITCHERY: DeferredHolder<CreativeModeTab, CreativeModeTab> = CREATIVE_MODE_TABS.register("witchery") { ->
        CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.witchery"))
            .displayItems { parameters, output ->
                WitcheryCreativeTab.buildContents(parameters,
                    { output.accept(it, CreativeModeTab.TabVisibility.PARENT_TAB_ONLY) },
                    { output.accept(it, CreativeModeTab.TabVisibility.SEARCH_TAB_ONLY) })
            }
            .build()
            .also { WitcheryCreativeTab.creativeTab = it }
    }
}
