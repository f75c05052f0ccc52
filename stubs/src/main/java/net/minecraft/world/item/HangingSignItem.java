// Stand-in for Minecraft's HangingSignItem: places a hanging sign under a block, or its wall hanging sign against the side of one (the edit screen it opens is not modelled).
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class HangingSignItem extends StandingAndWallBlockItem {
    public HangingSignItem(Block hangingSignBlock, Block wallHangingSignBlock, Properties properties) { super(hangingSignBlock, wallHangingSignBlock, properties); }
}
