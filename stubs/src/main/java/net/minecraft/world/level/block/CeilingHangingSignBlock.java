// Stand-in for Minecraft's CeilingHangingSignBlock: a hanging sign under a block (its placement rules are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class CeilingHangingSignBlock extends SignBlock {
    public CeilingHangingSignBlock(WoodType type, Properties properties) { super(type, properties); }
}
