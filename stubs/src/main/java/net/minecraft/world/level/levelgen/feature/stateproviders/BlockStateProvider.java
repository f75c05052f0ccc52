// Stand-in for Minecraft's BlockStateProvider: which block state a feature puts down, saved by its type.
package net.minecraft.world.level.levelgen.feature.stateproviders;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockStateProvider {
    public static final Codec<BlockStateProvider> CODEC =
        BuiltInRegistries.BLOCK_STATE_PROVIDER_TYPE.byNameCodec().dispatch("type", BlockStateProvider::codec, c -> c);

    public abstract MapCodec<? extends BlockStateProvider> codec();

    /** Always the block's default state. */
    public static SimpleStateProvider simple(Block block) { return simple(block.defaultBlockState()); }

    public static SimpleStateProvider simple(BlockState state) { return new SimpleStateProvider(state); }
}
