/*
 * Registers the configured features for the rowan, alder and hawthorn trees and for wispy cotton
 * during datagen. Each call pairs a key from WitcheryWorldgenKeys with a feature type and its
 * configuration. The trees use the vanilla TREE feature, built from a log provider, trunk placer,
 * leaf provider, foliage placer and feature size. Block suppliers are resolved with get() at
 * bootstrap time, so the blocks must already be registered.
 */
package dev.evveto.witchery.data_gen.bootstrap

import dev.evveto.witchery.content.block.CottonBlock
import dev.evveto.witchery.content.worldgen.WitcheryWorldgenKeys
import dev.evveto.witchery.core.registry.WitcheryBlocks
import net.minecraft.data.worldgen.BootstrapContext
import net.minecraft.data.worldgen.features.FeatureUtils
import net.minecraft.util.random.WeightedList
import net.minecraft.util.valueproviders.ConstantInt
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature
import net.minecraft.world.level.levelgen.feature.Feature
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration
import net.minecraft.world.level.levelgen.feature.featuresize.TwoLayersFeatureSize
import net.minecraft.world.level.levelgen.feature.foliageplacers.BlobFoliagePlacer
import net.minecraft.world.level.levelgen.feature.foliageplacers.FancyFoliagePlacer
import net.minecraft.world.level.levelgen.feature.stateproviders.BlockStateProvider
import net.minecraft.world.level.levelgen.feature.stateproviders.WeightedStateProvider
import net.minecraft.world.level.levelgen.feature.trunkplacers.FancyTrunkPlacer
import net.minecraft.world.level.levelgen.feature.trunkplacers.StraightTrunkPlacer
import java.util.OptionalInt

/**
 * Its bootstrap takes the configured-feature context that the data generator supplies.
 */
object WitcheryConfiguredFeatureBootstrap {

    fun bootstrap(ctx: BootstrapContext<ConfiguredFeature<*, *>>) {
        // Rowan trunk height is 5 plus a random 0 to 2, plus 0, giving 5 to 7 logs. The leaf list
        // holds plain rowan leaves twice and berry leaves once, each with the builder's default
        // weight, so about two leaf blocks in three are plain and one is berried. The blob foliage
        // has radius 3, no offset and height 3.
        ctx.register(
            WitcheryWorldgenKeys.ROWAN_KEY,
            ConfiguredFeature(
                Feature.TREE,
                TreeConfiguration.TreeConfigurationBuilder(
                    BlockStateProvider.simple(WitcheryBlocks.ROWAN_LOG.get()),
                    StraightTrunkPlacer(5, 2, 0),
                    WeightedStateProvider(
                        WeightedList.builder<BlockState>()
                            .add(WitcheryBlocks.ROWAN_LEAVES.get().defaultBlockState())
                            .add(WitcheryBlocks.ROWAN_LEAVES.get().defaultBlockState())
                            .add(
                                WitcheryBlocks.ROWAN_BERRY_LEAVES.get().defaultBlockState()
                            ),
                    ),
                    BlobFoliagePlacer(ConstantInt.of(3), ConstantInt.of(0), 3),
                    TwoLayersFeatureSize(1, 0, 1),
                ).build()
            ),
        )

        // Alder uses the fancy trunk and foliage: trunk height is 3 plus a random 0 to 5, giving 3
        // to 8. The foliage has radius 2, offset 4 and height 4, and the feature size has a
        // minimum clipped height of 4.
        ctx.register(
            WitcheryWorldgenKeys.ALDER_KEY,
            ConfiguredFeature(
                Feature.TREE,
                TreeConfiguration.TreeConfigurationBuilder(
                    BlockStateProvider.simple(WitcheryBlocks.ALDER_LOG.get()),
                    FancyTrunkPlacer(3, 5, 0),
                    BlockStateProvider.simple(WitcheryBlocks.ALDER_LEAVES.get()),
                    FancyFoliagePlacer(ConstantInt.of(2), ConstantInt.of(4), 4),
                    TwoLayersFeatureSize(0, 0, 0, OptionalInt.of(4)),
                ).build()
            ),
        )

        // Hawthorn matches alder except for the trunk's random part of 0 to 9, so it grows 3 to 12
        // blocks tall.
        ctx.register(
            WitcheryWorldgenKeys.HAWTHORN_KEY,
            ConfiguredFeature(
                Feature.TREE,
                TreeConfiguration.TreeConfigurationBuilder(
                    BlockStateProvider.simple(WitcheryBlocks.HAWTHORN_LOG.get()),
                    FancyTrunkPlacer(3, 9, 0),
                    BlockStateProvider.simple(WitcheryBlocks.HAWTHORN_LEAVES.get()),
                    FancyFoliagePlacer(ConstantInt.of(2), ConstantInt.of(4), 4),
                    TwoLayersFeatureSize(0, 0, 0, OptionalInt.of(4)),
                ).build()
            )
        )

        // FeatureUtils.register wraps the config in a ConfiguredFeature under WISPY_KEY. The
        // feature places a single wispy cotton block with SPIRITED set to true.
        FeatureUtils.register(
            ctx,
            WitcheryWorldgenKeys.WISPY_KEY,
            Feature.SIMPLE_BLOCK,
            SimpleBlockConfiguration(
                BlockStateProvider.simple(
                    WitcheryBlocks.WISPY_COTTON.get().defaultBlockState()
                        .setValue(CottonBlock.SPIRITED, true)
                )
            ),
        )
    }
}
