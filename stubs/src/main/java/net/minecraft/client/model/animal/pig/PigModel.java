// Stand-in for Minecraft's PigModel: a pig's head (with snout), body and four legs; the head follows the look and the legs step with the walk.
package net.minecraft.client.model.animal.pig;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.util.Mth;

/**
 * The game's PigModel extends QuadrupedModel; this stub extends EntityModel directly.
 */
public class PigModel extends EntityModel<LivingEntityRenderState> {
    private final ModelPart head, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;

    public PigModel(ModelPart root) {
        super(root, RenderTypes::entityCutout);
        head = root.getChild("head");
        rightHindLeg = root.getChild("right_hind_leg");
        leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg");
        leftFrontLeg = root.getChild("left_front_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -4f, -8f, 8f, 8f, 8f)
                .texOffs(16, 16).addBox(-2f, 0f, -9f, 4f, 3f, 1f), PartPose.offset(0f, 12f, -6f));
        root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(28, 8).addBox(-5f, -10f, -7f, 10f, 16f, 8f),
                PartPose.offsetAndRotation(0f, 11f, 2f, Mth.PI / 2f, 0f, 0f));
        CubeListBuilder leg = CubeListBuilder.create().texOffs(0, 16).addBox(-2f, 0f, -2f, 4f, 6f, 4f);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-3f, 18f, 7f));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(3f, 18f, 7f));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-3f, 18f, -5f));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(3f, 18f, -5f));
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(LivingEntityRenderState state) {
        super.setupAnim(state);
        head.xRot = state.xRot * Mth.DEG_TO_RAD;
        head.yRot = state.yRot * Mth.DEG_TO_RAD;
        float swing = Mth.cos(state.walkAnimationPos * 0.6662f) * 1.4f * state.walkAnimationSpeed;
        rightHindLeg.xRot = swing;
        leftHindLeg.xRot = -swing;
        rightFrontLeg.xRot = -swing;
        leftFrontLeg.xRot = swing;
    }
}
