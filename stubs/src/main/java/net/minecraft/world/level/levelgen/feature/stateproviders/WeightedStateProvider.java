// Stand-in for Minecraft's WeightedStateProvider: one of several states, picked by weight.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.random.WeightedList;
import net.minecraft.world.level.block.state.BlockState;

public class WeightedStateProvider extends BlockStateProvider {
    /**
     * An empty entries list decodes here, unlike Minecraft, which rejects a weighted provider with
     * no states.
     */
    public static final MapCodec<WeightedStateProvider> CODEC = Registry.register(BuiltInRegistries.BLOCK_STATE_PROVIDER_TYPE,
        Identifier.withDefaultNamespace("weighted_state_provider"),
        WeightedList.codec(BlockState.CODEC).fieldOf("entries").xmap(WeightedStateProvider::new, p -> p.weightedList));
    private final WeightedList<BlockState> weightedList;

    public WeightedStateProvider(WeightedList<BlockState> weightedList) { this.weightedList = weightedList; }

    public WeightedStateProvider(WeightedList.Builder<BlockState> builder) { this(builder.build()); }

    @Override
    public MapCodec<? extends BlockStateProvider> codec() { return CODEC; }
}
