/*
 * Feeds the mod's registry bootstrap functions to NeoForge's datapack provider, which runs each
 * one and writes the resulting entries out as data files.
 */
package dev.evveto.witchery.data_gen.bootstrap

import net.minecraft.core.HolderLookup
import net.minecraft.core.RegistrySetBuilder
import net.minecraft.core.registries.Registries
import net.minecraft.data.PackOutput
import net.neoforged.neoforge.common.data.DatapackBuiltinEntriesProvider
import net.neoforged.neoforge.registries.NeoForgeRegistries
import java.util.concurrent.CompletableFuture

/**
 * The set passed to the provider limits the written output to entries in the witchery namespace.
 */
class WitcheryRegistryDataGen(
    output: PackOutput,
    registries: CompletableFuture<HolderLookup.Provider>
) : DatapackBuiltinEntriesProvider(
    output, registries, createBuilder(), mutableSetOf("witchery")
) {
    companion object {
        /**
         * Lives in the companion because it is called within the superclass constructor call,
         * before any instance exists. Each add pairs a registry key with the function that fills
         * that registry.
         */
        private fun createBuilder(): RegistrySetBuilder =
            RegistrySetBuilder().apply {
                add(Registries.PLACED_FEATURE, WitcheryPlacedFeatureBootstrap::bootstrap)
                add(Registries.CONFIGURED_FEATURE, WitcheryConfiguredFeatureBootstrap::bootstrap)

                add(
                    NeoForgeRegistries.Keys.BIOME_MODIFIERS,
                    WitcheryBiomeModifiers::bootstrap
                )
                add(Registries.DAMAGE_TYPE, WitcheryDamageTypeBootstrap::bootstrap)

                add(Registries.TRADE_SET, WitcheryTradeSetsProvider::bootstrap)
                add(Registries.VILLAGER_TRADE, WitcheryVillagerTradesBootstrap::bootstrap)
            }
    }
}
