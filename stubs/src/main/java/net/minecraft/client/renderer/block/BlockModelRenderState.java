// Stand-in for Minecraft's BlockModelRenderState: a block state's model resolved for one frame; it submits the block model (the stand-in bakes no
// block models, so no parts) in the block's render type.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.block.model.BlockDisplayContext;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelRenderState {
    BlockState blockState;
    BlockDisplayContext displayContext;

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int lightCoords, int overlayCoords, int outlineColor) {
        if (blockState != null) collector.submitBlockModel(poseStack, new RenderType("block[" + blockState + "]"), List.of(), new int[0], lightCoords, overlayCoords, outlineColor);
    }
}
