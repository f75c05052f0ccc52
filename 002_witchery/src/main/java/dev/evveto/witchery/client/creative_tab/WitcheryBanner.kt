/*
 * Builds the item list for the main banner of the creative tab. Each registered item whose
 * registry path is not in the tab blacklist becomes one BannerEntry. Its main stack is the
 * enchanted default for IEnchanted items and the plain default otherwise. extrasFor adds variant
 * stacks that have data components set, and they are placed right after the main stack. The label
 * colours are ARGB values that WitcheryCreativeTab blends from top to bottom when it draws the
 * header.
 */
package dev.evveto.witchery.client.creative_tab

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.api.IEnchanted
import dev.evveto.witchery.core.registry.WitcheryCreativeModeTabs
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.integration.neovitae.NeoVitaeCompat
import net.minecraft.core.HolderLookup
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.UUID

object WitcheryBanner : TabBanner(Witchery.id("witchery")) {
    override fun order() = 0
    override fun label() = Component.translatable("witchery.banner.witchery")
    /**
     * 0xFFFFEB8C is larger than Int.MAX_VALUE, so Kotlin types the literal as Long, and toInt
     * keeps the bit pattern as a negative Int with alpha 0xFF; this is the top colour of the label
     * gradient and the secondary colour below is the bottom colour.
     */
    override fun labelColor() = 0xFFFFEB8C.toInt()
    override fun labelColorSecondary() = 0x4BFFAA44
    override fun sprite() = Witchery.id("banner")

    override fun entries(registries: HolderLookup.Provider): List<BannerEntry> =
        WitcheryItems.ITEMS.entries
            .filter { it.key?.identifier()?.path !in WitcheryCreativeModeTabs.BLACKLIST }
            .map { holder ->
                val item = holder.get()
                // Enchanted items show their pre-enchanted form in the tab, and the plain default
                // never appears next to it.
                val stack = if (item is IEnchanted) item.getDefaultEnchantedInstance(registries)
                            else item.defaultInstance
                BannerEntry(stack, extrasFor(item))
            }

    /**
     * The item is compared against each registered item in turn and only the first matching branch
     * runs; any item with no branch gets no extras.
     */
    private fun extrasFor(item: Item): List<ItemStack> = when (item) {
        // Gives three urn stacks with URN_LEVEL 1, 2 and 3, shown after the plain urn.
        WitcheryItems.LEONARDS_URN.get() -> listOf(1, 2, 3).map {
            item.defaultInstance.apply { set(WitcheryDataComponents.URN_LEVEL.get(), it) }
        }
        // The BLOOD UUIDs come from a new random call every time entries are built, so each
        // rebuild of the tab gives these stacks different values.
        WitcheryItems.BOTTLE_OF_BLOOD.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.CHICKEN_BLOOD.get(), true); set(WitcheryDataComponents.BLOOD.get(), UUID.randomUUID()) },
            item.defaultInstance.apply { set(WitcheryDataComponents.VAMPIRE_BLOOD.get(), true); set(WitcheryDataComponents.BLOOD.get(), UUID.randomUUID()) },
        )
        WitcheryItems.WINE_GLASS.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.BLOOD.get(), UUID.randomUUID()) },
            item.defaultInstance.apply { set(WitcheryDataComponents.CHICKEN_BLOOD.get(), true); set(WitcheryDataComponents.BLOOD.get(), UUID.randomUUID()) },
            item.defaultInstance.apply { set(WitcheryDataComponents.VAMPIRE_BLOOD.get(), true); set(WitcheryDataComponents.BLOOD.get(), UUID.randomUUID()) },
        )
        // The extras here are HAGS_RING stacks, not gold rings, one per listed HagType, so they
        // appear right after the gold ring.
        WitcheryItems.GOLD_RING.get() -> listOf(
            WitcheryDataComponents.HagType.MINER,
            WitcheryDataComponents.HagType.LUMBER,
            WitcheryDataComponents.HagType.REACH,
        ).map {
            WitcheryItems.HAGS_RING.get().defaultInstance.apply {
                set(WitcheryDataComponents.HAG_RING_TYPE.get(), it)
            }
        }
        WitcheryItems.MOON_CHARM.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.EMPOWERED_PENDANT.get(), true) }
        )
        WitcheryItems.SUNSTONE_PENDANT.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.EMPOWERED_PENDANT.get(), true) }
        )
        // The empowered bloodstone variant only shows when the NeoVitae integration reports itself
        // loaded; otherwise the pendant has no extras.
        WitcheryItems.BLOODSTONE_PENDANT.get() ->
            if (NeoVitaeCompat.loaded) listOf(item.defaultInstance.apply { set(WitcheryDataComponents.EMPOWERED_PENDANT.get(), true) })
            else emptyList()
        WitcheryItems.ATTUNED_STONE.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.ATTUNED.get(), true) }
        )
        // Broom and ent twig each get a single variant with HAS_OINTMENT set.
        WitcheryItems.BROOM.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.HAS_OINTMENT.get(), true) }
        )
        WitcheryItems.ENT_TWIG.get() -> listOf(
            item.defaultInstance.apply { set(WitcheryDataComponents.HAS_OINTMENT.get(), true) }
        )
        else -> emptyList()
    }
}
