// Stand-in for Minecraft's Feature: a kind of worldgen feature, registered by name, with the codec of its settings (saved under "config").
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.SimpleBlockConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.TreeConfiguration;

/**
 * Concrete and with no place method, unlike Minecraft's abstract Feature, so nothing here
 * generates blocks.
 */
public class Feature<FC extends FeatureConfiguration> {
    public static final Feature<TreeConfiguration> TREE = register("tree", TreeConfiguration.CODEC);
    public static final Feature<SimpleBlockConfiguration> SIMPLE_BLOCK = register("simple_block", SimpleBlockConfiguration.CODEC);

    private final MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    public Feature(Codec<FC> configCodec) {
        this.configuredCodec = configCodec.fieldOf("config").xmap(config -> new ConfiguredFeature<>(this, config), ConfiguredFeature::config);
    }

    public MapCodec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() { return configuredCodec; }

    private static <C extends FeatureConfiguration> Feature<C> register(String name, Codec<C> configCodec) {
        return Registry.register(BuiltInRegistries.FEATURE, Identifier.withDefaultNamespace(name), new Feature<>(configCodec));
    }
}
