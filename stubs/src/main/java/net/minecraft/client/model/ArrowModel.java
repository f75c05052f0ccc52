// Stand-in for Minecraft's ArrowModel: the shaft and fletching of an arrow, drawn cut out.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Unlike the game's ArrowModel, this stub never turns the arrow in setupAnim.
 */
public class ArrowModel extends EntityModel<ArrowRenderState> {
    public ArrowModel(ModelPart root) { super(root, RenderTypes::entityCutout); }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("back", CubeListBuilder.create().texOffs(0, 0).addBox(0f, -2.5f, -2.5f, 0f, 5f, 5f), PartPose.ZERO);
        // The game's arrow crosses two flat shafts at 45 degrees; this stub has one unturned
        // shaft.
        mesh.getRoot().addOrReplaceChild("shaft", CubeListBuilder.create().texOffs(0, 0).addBox(-8f, -2f, 0f, 16f, 4f, 0f), PartPose.ZERO);
        return LayerDefinition.create(mesh, 32, 32);
    }
}
