package dev.evveto.witchery.core.registry

import dev.evveto.witchery.client.creative_tab.TabBanner
import dev.evveto.witchery.client.creative_tab.WitcheryBanner

/** The banners the mod's creative tab is sectioned by: the mod's own items' banner. */
object WictheryBannerRegistry {
    private val banners: List<TabBanner> = listOf(WitcheryBanner)

    /** The banners in their order. */
    fun sorted(): List<TabBanner> = banners.sorted()

    /** Drops every banner's memoised entries, so they are built again. */
    fun invalidateAll() = banners.forEach { it.invalidate() }
}
