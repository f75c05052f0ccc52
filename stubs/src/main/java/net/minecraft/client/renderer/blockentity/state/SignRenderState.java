// Stand-in for Minecraft's SignRenderState: a sign's wood and the text on its two sides, taken off its block entity each frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.level.block.state.properties.WoodType;

public class SignRenderState extends BlockEntityRenderState {
    public WoodType woodType;
    public SignText frontText, backText;
}
