// Stand-in for Minecraft's WeightedListInt: an int from one of several providers, picked by weight.
package net.minecraft.util.valueproviders;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;

/**
 * Only saves the distribution; nothing picks a provider from it by weight, as vanilla's
 * WeightedListInt does.
 */
public final class WeightedListInt extends IntProvider {
    public static final MapCodec<WeightedListInt> CODEC = Registry.register(BuiltInRegistries.INT_PROVIDER_TYPE, Identifier.withDefaultNamespace("weighted_list"),
        WeightedList.codec(IntProvider.CODEC).fieldOf("distribution").xmap(WeightedListInt::new, w -> w.distribution));
    private final WeightedList<IntProvider> distribution;

    public WeightedListInt(WeightedList<IntProvider> distribution) { this.distribution = distribution; }

    @Override
    public MapCodec<WeightedListInt> codec() { return CODEC; }
}
