// Stand-in for Minecraft's ConfiguredFeature: a feature with its settings, saved as its feature's type and config.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC =
        BuiltInRegistries.FEATURE.byNameCodec().dispatch("type", ConfiguredFeature::feature, Feature::configuredCodec);
}
