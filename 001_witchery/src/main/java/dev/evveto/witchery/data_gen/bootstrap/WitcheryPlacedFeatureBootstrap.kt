/*
 * Builds the mod's placed features by pairing each placed-feature key with its configured feature,
 * looked up by key, and a list of placement modifiers that decides where and how often it
 * generates. The three trees share vanilla's tree placement. The wispy feature uses a local chain
 * that scatters many attempts around one surface point. getOrThrow fails the generation run if a
 * configured-feature key is not registered.
 */
package dev.evveto.witchery.data_gen.bootstrap

import com.google.common.collect.ImmutableList
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.core.registries.Registries
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.data.worldgen.placement.PlacementUtils
import net.minecraft.data.worldgen.placement.VegetationPlacements
import net.minecraft.world.level.levelgen.blockpredicates.BlockPredicate
import net.minecraft.world.level.levelgen.placement.BiomeFilter
import net.minecraft.world.level.levelgen.placement.BlockPredicateFilter
import net.minecraft.world.level.levelgen.placement.CountPlacement
import net.minecraft.world.level.levelgen.placement.InSquarePlacement
import net.minecraft.world.level.levelgen.placement.NoiseThresholdCountPlacement
import net.minecraft.world.level.levelgen.placement.PlacedFeature
import net.minecraft.world.level.levelgen.placement.PlacementModifier
import net.minecraft.world.level.levelgen.placement.RandomOffsetPlacement
import net.minecraft.world.level.levelgen.placement.RarityFilter

object WitcheryPlacedFeatureBootstrap {

    fun bootstrap(context: BootstrapContext<PlacedFeature>) {
        val features = context.lookup(Registries.CONFIGURED_FEATURE)

        // countExtra(2, 0.1f, 2) gives 2 trees per chunk, with a one-in-ten chance of 2 more for 4
        // in total. treePlacement adds vanilla's spread and surface filters and, given the
        // sapling, keeps only spots where that sapling could survive.
        context.register(
            WitcheryWorldgenKeys.ROWAN_PLACED_KEY,
            PlacedFeature(
                features.getOrThrow(WitcheryWorldgenKeys.ROWAN_KEY),
                VegetationPlacements.treePlacement(
                    PlacementUtils.countExtra(2, 0.1f, 2),
                    WitcheryBlocks.ROWAN_SAPLING.get()
                ).toList()
            )
        )

        context.register(
            WitcheryWorldgenKeys.ALDER_PLACED_KEY,
            PlacedFeature(
                features.getOrThrow(WitcheryWorldgenKeys.ALDER_KEY),
                VegetationPlacements.treePlacement(
                    PlacementUtils.countExtra(2, 0.1f, 2),
                    WitcheryBlocks.ALDER_SAPLING.get()
                ).toList()
            )
        )

        context.register(
            WitcheryWorldgenKeys.HAWTHORN_PLACED_KEY,
            PlacedFeature(
                features.getOrThrow(WitcheryWorldgenKeys.HAWTHORN_KEY),
                VegetationPlacements.treePlacement(
                    PlacementUtils.countExtra(2, 0.1f, 2),
                    WitcheryBlocks.HAWTHORN_SAPLING.get()
                ).toList()
            )
        )
        context.register(
            WitcheryWorldgenKeys.WISPY_PLACED_KEY,
            PlacedFeature(
                features.getOrThrow(WitcheryWorldgenKeys.WISPY_KEY),
                bushPlacement().build().toList()
            )
        )
    }

    /**
     * Order matters. About one chunk in six passes the rarity check. The single spread point is
     * then repeated 15 times where the noise there is below -0.8, or 4 times otherwise, and each
     * copy is moved to the surface. Each copy then fans out into 32 tries offset up to 7 blocks
     * sideways and 3 vertically, and only tries in air are kept, so 4 × 32 = 128 or 15 × 32 = 480
     * attempts.
     */
    private fun bushPlacement(): ImmutableList.Builder<PlacementModifier> =
        ImmutableList.builder<PlacementModifier>()
            .add(RarityFilter.onAverageOnceEvery(6))
            .add(InSquarePlacement.spread())
            .add(NoiseThresholdCountPlacement.of(-0.8, 15, 4))
            .add(PlacementUtils.HEIGHTMAP)
            .add(BiomeFilter.biome())
            .add(CountPlacement.of(32))
            .add(RandomOffsetPlacement.ofTriangle(7, 3))
            .add(BlockPredicateFilter.forPredicate(BlockPredicate.ONLY_IN_AIR_PREDICATE))
}
