/*
 * Holds the bear trap's fixed mesh for a model whose render state is Unit, so nothing per-frame
 * can change its pose. With no setupAnim override, the parts keep the poses set in
 * createBodyLayer.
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

/** The bear trap: a flat base plate with its two jaws standing open either side. */
class BearTrapModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // y 24 is the ground line in entity model space, so the 8x8 plate sits on the ground,
            // 1 unit thick.
            mesh.root.addOrReplaceChild("base", CubeListBuilder.create().texOffs(0, 0).addBox(-4f, -1f, -4f, 8f, 1f, 8f), PartPose.offset(0f, 24f, 0f))
            // The jaws stand at x ±4 on the plate's side edges and rise 4 from y 23, each 8 long.
            // Both use texOffs(0, 9), so they share one texture region.
            mesh.root.addOrReplaceChild("left_jaw", CubeListBuilder.create().texOffs(0, 9).addBox(0f, -4f, -4f, 1f, 4f, 8f), PartPose.offset(4f, 23f, 0f))
            mesh.root.addOrReplaceChild("right_jaw", CubeListBuilder.create().texOffs(0, 9).addBox(-1f, -4f, -4f, 1f, 4f, 8f), PartPose.offset(-4f, 23f, 0f))
            // The texOffs values above assume this 32x32 texture.
            return LayerDefinition.create(mesh, 32, 32)
        }
    }
}
