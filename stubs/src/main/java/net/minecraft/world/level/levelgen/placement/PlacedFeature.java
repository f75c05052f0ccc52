// Stand-in for Minecraft's PlacedFeature: a configured feature and the modifiers that pick where it goes.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.RegistryFileCodec;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

/**
 * Holds data only; the real record also places the feature, running the modifiers in order.
 */
public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(i -> i.group(
        RegistryFileCodec.create(Registries.CONFIGURED_FEATURE, ConfiguredFeature.DIRECT_CODEC).fieldOf("feature").forGetter(PlacedFeature::feature),
        PlacementModifier.CODEC.listOf().fieldOf("placement").forGetter(PlacedFeature::placement)
    ).apply(i, PlacedFeature::new));
}
