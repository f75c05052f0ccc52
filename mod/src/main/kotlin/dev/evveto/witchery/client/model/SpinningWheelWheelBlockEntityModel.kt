/*
 * Builds the spinning wheel's mesh. The render state is Unit and there is no setupAnim, so any
 * turning of the wheel must be applied from outside this class.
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

/** The spinning wheel's wheel: a thin disc on its axle. */
class SpinningWheelWheelBlockEntityModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // Both parts pivot at the origin, the centre of the disc, so a rotation about x turns
            // the disc in place. The disc is 1 pixel thick in x and 12 pixels across in y and z.
            mesh.root.addOrReplaceChild("wheel", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5f, -6f, -6f, 1f, 12f, 12f), PartPose.offset(0f, 0f, 0f))
            mesh.root.addOrReplaceChild("axle", CubeListBuilder.create().texOffs(0, 24).addBox(-2f, -0.5f, -0.5f, 4f, 1f, 1f), PartPose.offset(0f, 0f, 0f))
            return LayerDefinition.create(mesh, 32, 32)
        }
    }
}
