// Stand-in for Minecraft's BlockState: one state of a block (the stand-in models the default state only).
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block getBlock() { return block; }

    public boolean is(Block other) { return block == other; }

    public boolean is(TagKey<Block> tag) { return BuiltInRegistries.BLOCK.isTagged(tag, block); }

    public boolean isAir() { return block == net.minecraft.world.level.block.Blocks.AIR; }

    public FluidState getFluidState() { return block.getFluidState(this); }
}
