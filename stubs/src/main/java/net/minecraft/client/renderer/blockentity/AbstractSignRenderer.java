// Stand-in for Minecraft's AbstractSignRenderer: draws a sign's board in its wood's sign texture (textures/entity/<folder>/<wood>.png in the
// wood's namespace), then the lines of its front text and, turned half round, of its back text, one under the other.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.SignRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.entity.SignText;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractSignRenderer implements BlockEntityRenderer<SignBlockEntity, SignRenderState> {
    private final ModelPart board;
    private final String folder;

    /** A board of the box's size (x, y, z, width, height, depth), in the sign textures of the folder. */
    protected AbstractSignRenderer(String folder, float x, float y, float z, float width, float height, float depth) {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("board", CubeListBuilder.create().addBox(x, y, z, width, height, depth), PartPose.ZERO);
        this.board = LayerDefinition.create(mesh, 64, 32).bakeRoot();
        this.folder = folder;
    }

    @Override
    public SignRenderState createRenderState() { return new SignRenderState(); }

    @Override
    public void extractRenderState(SignBlockEntity sign, SignRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(sign, state, partialTicks, cameraPosition, breakProgress);
        state.woodType = ((SignBlock) sign.getBlockState().getBlock()).type();
        state.frontText = sign.getFrontText();
        state.backText = sign.getBackText();
    }

    @Override
    public void submit(SignRenderState state, PoseStack poseStack, SubmitNodeCollector collector, CameraRenderState camera) {
        Identifier wood = Identifier.parse(state.woodType.name());
        poseStack.pushPose();
        poseStack.translate(0.5f, 0.5f, 0.5f);
        // The board texture is loaded as a loose file under textures/entity, whereas Minecraft
        // takes sign textures from its sign atlas. The board is also drawn without turning it to
        // the block's facing or rotation, which Minecraft's renderer applies.
        collector.submitModelPart(board, poseStack, RenderTypes.entityCutout(wood.withPath("textures/entity/" + folder + "/" + wood.getPath() + ".png")),
            state.lightCoords, OverlayTexture.NO_OVERLAY, null);
        submitText(state.frontText, poseStack, collector, state.lightCoords);
        poseStack.mulPose(Axis.YP.rotationDegrees(180f));
        submitText(state.backText, poseStack, collector, state.lightCoords);
        poseStack.popPose();
    }

    private static void submitText(SignText text, PoseStack poseStack, SubmitNodeCollector collector, int lightCoords) {
        // Every line is drawn opaque black, ignoring the SignText's dye colour and glowing ink,
        // both of which Minecraft's renderer shows.
        for (int line = 0; line < 4; line++) {
            String message = text.getMessage(line, false).getString();
            if (!message.isEmpty())
                collector.submitText(poseStack, 0f, line * 10f, FormattedCharSequence.forward(message), false, Font.DisplayMode.NORMAL, lightCoords, 0xFF000000, 0, 0);
        }
    }
}
