// Stand-in for Minecraft's TwoLayersFeatureSize: a lower and an upper width, split at a limit height.
package net.minecraft.world.level.levelgen.feature.featuresize;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.OptionalInt;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class TwoLayersFeatureSize extends FeatureSize {
    /**
     * All fields decode as plain ints and all but min_clipped_height are required here, unlike
     * Minecraft, which bounds limit to 0–81 and both sizes to 0–16 and gives defaults when absent.
     */
    public static final MapCodec<TwoLayersFeatureSize> CODEC = Registry.register(BuiltInRegistries.FEATURE_SIZE_TYPE, Identifier.withDefaultNamespace("two_layers_feature_size"),
        RecordCodecBuilder.mapCodec(i -> i.group(
            Codec.INT.fieldOf("limit").forGetter((TwoLayersFeatureSize s) -> s.limit),
            Codec.INT.fieldOf("lower_size").forGetter((TwoLayersFeatureSize s) -> s.lowerSize),
            Codec.INT.fieldOf("upper_size").forGetter((TwoLayersFeatureSize s) -> s.upperSize),
            Codec.INT.optionalFieldOf("min_clipped_height").forGetter((TwoLayersFeatureSize s) -> s.minClippedHeight.isPresent() ? Optional.of(s.minClippedHeight.getAsInt()) : Optional.empty())
        ).apply(i, (limit, lower, upper, min) -> new TwoLayersFeatureSize(limit, lower, upper, min.map(OptionalInt::of).orElse(OptionalInt.empty())))));
    private final int limit;
    private final int lowerSize;
    private final int upperSize;

    public TwoLayersFeatureSize(int limit, int lowerSize, int upperSize) { this(limit, lowerSize, upperSize, OptionalInt.empty()); }

    public TwoLayersFeatureSize(int limit, int lowerSize, int upperSize, OptionalInt minClippedHeight) {
        super(minClippedHeight);
        this.limit = limit;
        this.lowerSize = lowerSize;
        this.upperSize = upperSize;
    }

    @Override
    public MapCodec<? extends FeatureSize> codec() { return CODEC; }
}
