// Stand-in for Minecraft's WallHangingSignBlock: a hanging sign on the side of a block (its placement rules are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class WallHangingSignBlock extends SignBlock {
    public WallHangingSignBlock(WoodType type, Properties properties) { super(type, properties); }
}
