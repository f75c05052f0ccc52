// Stand-in for Minecraft's StandingSignBlock: a sign standing on the ground (its placement rules are not modelled).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.WoodType;

public abstract class StandingSignBlock extends SignBlock {
    public StandingSignBlock(WoodType type, Properties properties) { super(type, properties); }
}
