// Stand-in for Minecraft's MatchingBlocksPredicate: the block is one of the listed blocks.
package net.minecraft.world.level.levelgen.blockpredicates;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

class MatchingBlocksPredicate extends BlockPredicate {
    /**
     * Codes only blocks, without Minecraft's optional offset, and this stub defines no position
     * test.
     */
    static final MapCodec<MatchingBlocksPredicate> CODEC = Registry.register(BuiltInRegistries.BLOCK_PREDICATE_TYPE, Identifier.withDefaultNamespace("matching_blocks"),
        RegistryCodecs.homogeneousList(Registries.BLOCK).fieldOf("blocks").xmap(MatchingBlocksPredicate::new, p -> p.blocks));
    private final HolderSet<Block> blocks;

    MatchingBlocksPredicate(HolderSet<Block> blocks) { this.blocks = blocks; }

    @Override
    public MapCodec<? extends BlockPredicate> codec() { return CODEC; }
}
