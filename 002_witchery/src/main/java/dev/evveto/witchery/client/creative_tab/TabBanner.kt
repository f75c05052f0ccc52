package dev.evveto.witchery.client.creative_tab

import net.minecraft.core.HolderLookup
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items

/**
 * Sorting compares only order(), so banners with equal order rank as equal whatever their id.
 */
abstract class TabBanner(val id: Identifier) : Comparable<TabBanner> {
    abstract fun order(): Int
    abstract fun label(): Component
    abstract fun labelColor(): Int
    abstract fun labelColorSecondary(): Int
    abstract fun sprite(): Identifier

    /**
     * Builds this category's entries. Callers normally go through the memoised
     * [resolvedEntries] instead.
     */
    abstract fun entries(registries: HolderLookup.Provider): List<BannerEntry>

    /** Lazily-built, memoised entries. */
    private var resolved = false
    private var cachedEntries: List<BannerEntry> = emptyList()

    /**
     * Later calls reuse the first result, even with a different provider, until invalidate runs.
     */
    fun resolvedEntries(registries: HolderLookup.Provider): List<BannerEntry> {
        if (!resolved) {
            cachedEntries = entries(registries)
            // Set after building, so an empty result is cached but a build that throws is retried
            // next call.
            resolved = true
        }
        return cachedEntries
    }

    fun invalidate() {
        resolved = false
        cachedEntries = emptyList()
    }

    override fun compareTo(other: TabBanner): Int = order().compareTo(other.order())

    /** Looks up an item in the item registry by namespace and path. */
    protected fun itemById(namespace: String, path: String): Item =
        BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath(namespace, path))

    /** Builds an entry from the item's default stack and optional extras; null if the item resolves to air. */
    protected fun entryById(namespace: String, path: String, extras: List<ItemStack> = emptyList()): BannerEntry? {
        val item = itemById(namespace, path)
        // Unknown ids resolve to air, giving null instead of an air entry.
        return if (item == Items.AIR) null else BannerEntry(item.defaultInstance, extras)
    }
}
