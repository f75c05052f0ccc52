// Stand-in for Minecraft's FeatureSize: the room a tree needs around its trunk; saved by its type.
package net.minecraft.world.level.levelgen.feature.featuresize;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import java.util.OptionalInt;
import net.minecraft.core.registries.BuiltInRegistries;

public abstract class FeatureSize {
    public static final Codec<FeatureSize> CODEC = BuiltInRegistries.FEATURE_SIZE_TYPE.byNameCodec().dispatch("type", FeatureSize::codec, c -> c);
    protected final OptionalInt minClippedHeight;

    public FeatureSize(OptionalInt minClippedHeight) { this.minClippedHeight = minClippedHeight; }

    public abstract MapCodec<? extends FeatureSize> codec();
}
