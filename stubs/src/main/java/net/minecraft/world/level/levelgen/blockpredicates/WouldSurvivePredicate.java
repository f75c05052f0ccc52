// Stand-in for Minecraft's WouldSurvivePredicate: the state could stay at the (offset) position.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;

class WouldSurvivePredicate extends BlockPredicate {
    /**
     * Offsets are not range-checked here, unlike Minecraft, which limits them to 16 per axis, and
     * this stub defines no test.
     */
    static final MapCodec<WouldSurvivePredicate> CODEC = Registry.register(BuiltInRegistries.BLOCK_PREDICATE_TYPE, Identifier.withDefaultNamespace("would_survive"),
        com.mojang.serialization.codecs.RecordCodecBuilder.mapCodec(i -> i.group(
            BlockPos.CODEC.optionalFieldOf("offset", BlockPos.ZERO).forGetter((WouldSurvivePredicate p) -> p.offset),
            BlockState.CODEC.fieldOf("state").forGetter((WouldSurvivePredicate p) -> p.state)
        ).apply(i, WouldSurvivePredicate::new)));
    private final BlockPos offset;
    private final BlockState state;

    WouldSurvivePredicate(BlockPos offset, BlockState state) {
        this.offset = offset;
        this.state = state;
    }

    @Override
    public MapCodec<? extends BlockPredicate> codec() { return CODEC; }
}
