/*
 * Defines and draws a hanging cage made of a chain and a barred cage. The companion's
 * createBodyLayer builds a mesh with two root parts, "chain" and "cage", the latter owning five
 * rotated child boxes, against a 128x128 texture registered under LAYER_LOCATION. The constructor
 * looks up those two parts by name on the root it is given, so the names in both places must
 * match. renderToBuffer draws the chain and then the cage with the same pose, light, overlay and
 * colour, and the cage's children render through their parent.
 */
package dev.evveto.witchery.client.model

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import dev.evveto.witchery.Witchery
import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.model.geom.builders.PartDefinition
import net.minecraft.client.renderer.RenderType

/**
 * Each texture is mapped to an entity-solid render type, so the model is drawn opaque.
 */
class CageBlockModel(root: ModelPart) : Model({ RenderType.entitySolid(it) }) {
    val chain: ModelPart = root.getChild("chain")
    val cage: ModelPart = root.getChild("cage")

    override fun renderToBuffer(poseStack: PoseStack, vertexConsumer: VertexConsumer, light: Int, overlay: Int, color: Int) {
        this.chain.render(poseStack, vertexConsumer, light, overlay, color)
        this.cage.render(poseStack, vertexConsumer, light, overlay, color)
    }

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("cage"), "main")

        fun createBodyLayer(): LayerDefinition {
            val meshDefinition = MeshDefinition()
            val partDefinition: PartDefinition = meshDefinition.root

            // Two zero-thickness planes cross to form the chain, under a 4x2x4 cap. The offset is
            // shared with the cage, so the cap spans y -24 to -22 in model space (offset -22 plus
            // box -2..0).
            partDefinition.addOrReplaceChild(
                "chain", CubeListBuilder.create().texOffs(0, 2).addBox(-1.0f, 0.0f, -1.0f, 0.0f, 7.0f, 4.0f, CubeDeformation(0.0f)).texOffs(0, 0)
                    .addBox(-3.0f, -2.0f, -1.0f, 4.0f, 2.0f, 4.0f, CubeDeformation(0.0f)).texOffs(8, 6).addBox(-3.0f, 0.0f, 1.0f, 4.0f, 7.0f, 0.0f, CubeDeformation(0.0f)), PartPose.offset(1.0f, -22.0f, -1.0f)
            )

            // The top slab spans y 9..12 and the floor y 44..46. The bar box and the two
            // zero-depth bar panels at z 9.9 and -7.9 run y 12..44, exactly filling the gap
            // between them.
            val cage: PartDefinition = partDefinition.addOrReplaceChild(
                "cage", CubeListBuilder.create().texOffs(0, 21).addBox(-10.0f, 44.0f, -8.0f, 18.0f, 2.0f, 18.0f, CubeDeformation(0.0f)).texOffs(0, 0)
                    .addBox(-10.0f, 9.0f, -8.0f, 18.0f, 3.0f, 18.0f, CubeDeformation(0.0f)).texOffs(44, 73).addBox(6.0f, 12.0f, 8.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)).texOffs(55, 41)
                    .addBox(-8.5f, 12.0f, 9.9f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)).texOffs(55, 41).addBox(-8.5f, 12.0f, -7.9f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)).texOffs(54, 0)
                    .addBox(-8.0f, 7.0f, -6.0f, 14.0f, 2.0f, 14.0f, CubeDeformation(0.0f)).texOffs(54, 21).addBox(-8.0f, 46.0f, -6.0f, 14.0f, 1.0f, 14.0f, CubeDeformation(0.0f)), PartPose.offset(1.0f, -22.0f, -1.0f)
            )

            // A -1.5708 rad (about -90 degrees) yaw turns a panel built along x to run along z.
            // The pivot y 28 with box -16..16 gives the same y 12..44 span as the fixed bars.
            cage.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(55, 41).addBox(-7.5f, -16.0f, 0.0f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(7.9f, 28.0f, 1.0f, 0.0f, -1.5708f, 0.0f)
            )

            cage.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create().texOffs(55, 41).addBox(-7.5f, -16.0f, 0.0f, 15.0f, 32.0f, 0.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.9f, 28.0f, 1.0f, 0.0f, -1.5708f, 0.0f)
            )

            // The remaining corner bars are centred on their pivots (-1..1 in x and z), so the yaw
            // changes only which texture face points where, not the space they fill.
            cage.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create().texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.0f, 28.0f, -7.0f, 0.0f, 3.1416f, 0.0f)
            )

            cage.addOrReplaceChild(
                "cube_r4",
                CubeListBuilder.create().texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(-9.0f, 28.0f, 9.0f, 0.0f, -1.5708f, 0.0f)
            )

            cage.addOrReplaceChild(
                "cube_r5",
                CubeListBuilder.create().texOffs(44, 73).addBox(-1.0f, -16.0f, -1.0f, 2.0f, 32.0f, 2.0f, CubeDeformation(0.0f)),
                PartPose.offsetAndRotation(7.0f, 28.0f, -7.0f, 0.0f, 1.5708f, 0.0f)
            )

            return LayerDefinition.create(meshDefinition, 128, 128)
        }
    }
}
