// Stand-in for Minecraft's SimpleStateProvider: always the one state.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleStateProvider extends BlockStateProvider {
    public static final MapCodec<SimpleStateProvider> CODEC = Registry.register(BuiltInRegistries.BLOCK_STATE_PROVIDER_TYPE,
        Identifier.withDefaultNamespace("simple_state_provider"), BlockState.CODEC.fieldOf("state").xmap(SimpleStateProvider::new, p -> p.state));
    /**
     * Nothing reads this here; the real class has getState, which returns it for every position.
     */
    private final BlockState state;

    protected SimpleStateProvider(BlockState state) { this.state = state; }

    @Override
    public MapCodec<? extends BlockStateProvider> codec() { return CODEC; }
}
