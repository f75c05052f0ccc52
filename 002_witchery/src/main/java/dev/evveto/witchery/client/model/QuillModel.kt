/*
 * Defines a static quill model made of flat planes and a thin shaft. It is drawn with a solid
 * render type on a 16x16 texture and has no animation. The root "bone" part is turned 3.1416
 * radians about x, which flips its upward-built boxes upside down, and its child tip inherits that
 * flip.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery

import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Unit

class QuillModel(root: ModelPart) : Model<Unit>(root, { RenderTypes.entitySolid(it) }) {

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("quill"), "main")

        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // The feather is an 8x5 plane with zero width in x, and the shaft is a 1x1x4 box.
            val bone = partdefinition.addOrReplaceChild(
                "bone",
                CubeListBuilder.create().texOffs(0, -5)
                    .addBox(0.5F, -12.0F, -3.0F, 0.0F, 8.0F, 5.0F,
                        CubeDeformation(0.0F))
                    .texOffs(10, 0).addBox(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 1.0F, CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 5.0F, -0.5F, 3.1416F, 0.0F, 0.0F)
            )

            // The tip's pivot at (0.5, -12, -0.5) is the top edge of the feather plane in bone's
            // rotated space. The tip is tilted -0.1745 radians, about -10 degrees, around z.
            bone.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(0, 3)
                    .addBox(0.0F, -7.0F, -2.5F, 0.0F, 7.0F, 5.0F, CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.5F, -12.0F, -0.5F, 0.0F, 0.0F, -0.1745F)
            )

            // Texture offsets above are read against this 16x16 texture.
            return LayerDefinition.create(meshdefinition, 16, 16)
        }
    }
}
