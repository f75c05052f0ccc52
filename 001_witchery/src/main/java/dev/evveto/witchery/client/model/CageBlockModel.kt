/*
 * Builds and holds the geometry for a hanging cage block: a chain above a boxed cage with rims,
 * corner bars and flat side panels. The companion's createBodyLayer describes the mesh on a
 * 128x128 texture, and the constructor expects a root baked from that layer, because it fetches
 * the "chain" and "cage" children by the same names.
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

/**
 * The root is handed to Model along with the solid entity render type, so the texture is drawn
 * without blending.
 */
class CageBlockModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entitySolid) {
    /**
     * These names must match the addOrReplaceChild names in createBodyLayer, or the lookup fails.
     */
    val chain: ModelPart = root.getChild("chain")
    val cage: ModelPart = root.getChild("cage")

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("cage"), "main")
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.getRoot()


            // Both parts use the offset (1, -22, -1), so the chain's boxes span y -24 to -15,
            // ending exactly where the cage's top cap starts (7 - 22 = -15). The two zero-width
            // boxes are flat planes that form the links.
            val chain = partdefinition.addOrReplaceChild(
                "chain",
                CubeListBuilder.create()
                    .texOffs(0, 2)
                    .addBox(-1.0f, 0.0f, -1.0f, 0.0f, 7.0f, 4.0f, CubeDeformation(0.0f))
                    .texOffs(0, 0)
                    .addBox(-3.0f, -2.0f, -1.0f, 4.0f, 2.0f, 4.0f, CubeDeformation(0.0f))
                    .texOffs(8, 6)
                    .addBox(-3.0f, 0.0f, 1.0f, 4.0f, 7.0f, 0.0f, CubeDeformation(0.0f)),
                PartPose.offset(1.0f, -22.0f, -1.0f)
            )

            // The top rim ends at y 12 and the floor starts at y 44, so the 32-tall bar and panels
            // fill exactly the gap between them. The front and back panels at z 9.9 and -7.9 have
            // zero depth.
            val cage = partdefinition.addOrReplaceChild(
                "cage",
                CubeListBuilder.create().texOffs(0, 21)
                    .addBox(-10.0f, 44.0f, -8.0f, 18.0f, 2.0f, 18.0f, CubeDeformation(0.0f))
                    .texOffs(0, 0)
                    .addBox(-10.0f, 9.0f, -8.0f, 18.0f, 3.0f, 18.0f, CubeDeformation(0.0f))
                    .texOffs(44, 73)
                    .addBox(6.0f, 12.0f, 8.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f))
                    .texOffs(55, 41)
                    .addBox(-8.5f, 12.0f, 9.9f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f))
                    .texOffs(55, 41)
                    .addBox(-8.5f, 12.0f, -7.9f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f))
                    .texOffs(54, 0)
                    .addBox(-8.0f, 7.0f, -6.0f, 14.0f, 2.0f, 14.0f, CubeDeformation(0.0f))
                    .texOffs(54, 21)
                    .addBox(-8.0f, 46.0f, -6.0f, 14.0f, 1.0f, 14.0f, CubeDeformation(0.0f)),
                PartPose.offset(1.0f, -22.0f, -1.0f)
            )

            // The rotated bars and panels are all direct children of the cage part
            cage.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create()
                    .texOffs(55, 41).addBox(-7.5f, -16.0f, 0.0f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(7.9f, 28.0f, 1.0f, 0.0f, -1.5708f, 0.0f)
            )
            // cube_r1 and cube_r2 turn a 15-wide panel a quarter turn (1.5708 rad) about Y to form
            // the sides at x 7.9 and -9.9. Centred on y 28, their -16..16 height again spans 12 to
            // 44.
            cage.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create()
                    .texOffs(55, 41).addBox(-7.5f, -16.0f, 0.0f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.9f, 28.0f, 1.0f, 0.0f, -1.5708f, 0.0f)
            )
            // Each bar is a 2x2 box centred on its pivot, so its rotation only turns the texture.
            // Its footprint stays the same, and with the unrotated bar at (7, 9) the bars fill the
            // four corners.
            cage.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create()
                    .texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.0f, 28.0f, -7.0f, 0.0f, 3.1416f, 0.0f)
            )
            cage.addOrReplaceChild(
                "cube_r4",
                CubeListBuilder.create()
                    .texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.0f, 28.0f, 9.0f, 0.0f, -1.5708f, 0.0f)
            )
            cage.addOrReplaceChild(
                "cube_r5",
                CubeListBuilder.create()
                    .texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(7.0f, 28.0f, -7.0f, 0.0f, 1.5708f, 0.0f)
            )

            // The texOffs origins used above, such as (44, 73), must leave room for their faces
            // inside this 128x128 texture.
            return LayerDefinition.create(meshdefinition, 128, 128)
        }
    }
}
