/*
 * Builds the crucible's two-part mesh for a model whose render state is Unit, so nothing is
 * animated and both parts keep the pose built here.
 */
package dev.evveto.witchery.client.model

import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Unit

/** The blood crucible: a squat bowl on a short foot. */
class BloodCrucibleModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // The foot pivots at y 24, and its box runs from -2 to 0, so it fills y 22 to 24 with
            // its base on the model's floor.
            mesh.root.addOrReplaceChild("foot", CubeListBuilder.create().texOffs(0, 16).addBox(-3f, -2f, -3f, 6f, 2f, 6f), PartPose.offset(0f, 24f, 0f))
            // The bowl pivots at y 22, the top of the foot, and fills y 17 to 22. Its UV block is
            // 40 by 15 pixels, so the foot's texture can start at row 16 without overlap.
            mesh.root.addOrReplaceChild("bowl", CubeListBuilder.create().texOffs(0, 0).addBox(-5f, -5f, -5f, 10f, 5f, 10f), PartPose.offset(0f, 22f, 0f))
            return LayerDefinition.create(mesh, 64, 32)
        }
    }
}
