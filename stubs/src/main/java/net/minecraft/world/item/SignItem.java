// Stand-in for Minecraft's SignItem: places a standing sign, or its wall sign against the side of a block (the edit screen it opens is not modelled).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class SignItem extends StandingAndWallBlockItem {
    public SignItem(Block standingBlock, Block wallBlock, Properties properties) { super(standingBlock, wallBlock, properties); }
}
