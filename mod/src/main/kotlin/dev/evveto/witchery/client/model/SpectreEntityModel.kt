/*
 * Poses the spectre from a ghost render state; only the head, robe and arms move. A single sine of
 * ageInTicks drives all of the floating sway, so it runs whether or not the spectre moves. The
 * head takes the look's yaw and pitch. The field names must match the parts built in
 * createBodyLayer.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.renderer.entity.AbstractGhostRenderState
import net.minecraft.client.model.EntityModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Mth

/**
 * The spectre: a hooded head over a robe that tapers to nothing, arms reaching out. The head
 * follows the look; the arms and robe sway as it floats.
 */
class SpectreEntityModel(root: ModelPart) : EntityModel<AbstractGhostRenderState>(root, RenderTypes::entityTranslucent) {
    private val head = root.getChild("head")
    private val robe = root.getChild("robe")
    private val rightArm = root.getChild("right_arm")
    private val leftArm = root.getChild("left_arm")

    override fun setupAnim(state: AbstractGhostRenderState) {
        super.setupAnim(state)
        head.yRot = state.yRot * Mth.DEG_TO_RAD
        head.xRot = state.xRot * Mth.DEG_TO_RAD
        // With ageInTicks scaled by 0.1, sway spans -1 to 1 and one cycle lasts about 63 ticks.
        val sway = Mth.sin(state.ageInTicks * 0.1f)
        // Both arms reach forward at -1.2 radians and rock 0.1 in opposite directions. The robe
        // tilts only 0.05 about its pivot at the neck.
        rightArm.xRot = -1.2f + sway * 0.1f
        leftArm.xRot = -1.2f - sway * 0.1f
        robe.xRot = sway * 0.05f
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("spectre"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            val root = mesh.root
            root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -8f, -4f, 8f, 8f, 8f), PartPose.ZERO)
            // The lower box is narrower and shallower than the upper one (6 by 3 against 8 by 4)
            // and runs from y 12 to 20, so the robe narrows below the waist. Both boxes belong to
            // one part, so they sway together.
            root.addOrReplaceChild(
                "robe", CubeListBuilder.create().texOffs(16, 16).addBox(-4f, 0f, -2f, 8f, 12f, 4f).texOffs(0, 32).addBox(-3f, 12f, -1.5f, 6f, 8f, 3f),
                PartPose.ZERO
            )
            root.addOrReplaceChild("right_arm", CubeListBuilder.create().texOffs(40, 16).addBox(-3f, -2f, -2f, 4f, 12f, 4f), PartPose.offset(-5f, 2f, 0f))
            root.addOrReplaceChild("left_arm", CubeListBuilder.create().texOffs(40, 16).mirror().addBox(-1f, -2f, -2f, 4f, 12f, 4f), PartPose.offset(5f, 2f, 0f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}
