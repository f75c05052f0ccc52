/*
 * Builds the broom's mesh around the origin rather than the floor, with Unit as its render state
 * and no animation.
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

/** The broom: a long handle with a bundle of bristles bound at its tail. */
class BroomEntityModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // The handle runs from z -12 to 12 about a zero pivot. Its box UV takes 50 by 25
            // pixels, which is why the bristles' texture starts exactly at row 25.
            mesh.root.addOrReplaceChild("handle", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5f, -0.5f, -12f, 1f, 1f, 24f), PartPose.offset(0f, 0f, 0f))
            // A pivot at z 12, the handle's tail, plus a box starting at z 0 puts the bristles at
            // z 12 to 19, just past the handle's end.
            mesh.root.addOrReplaceChild("bristles", CubeListBuilder.create().texOffs(0, 25).addBox(-2f, -2f, 0f, 4f, 4f, 7f), PartPose.offset(0f, 0f, 12f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}
