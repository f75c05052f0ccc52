/*
 * Defines a static spinning-wheel model from two top-level parts: "base", which holds a pair of
 * angled panels and a pillar, and a separate "string" part. It is drawn with a solid render type
 * on a 32x32 texture. The constructor exposes base and string so a renderer can pose them, since
 * this class sets no animation itself. The names passed to getChild must match those added in
 * createBodyLayer.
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
 * The RenderTypes::entitySolid function reference does the same job as the lambda form used by the
 * other models.
 */
class SpinningWheelBlockEntityModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entitySolid) {
    val base = root.getChild("base")
    val string = root.getChild("string")

companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("spinner"), "main")
        fun createBodyLayer(): LayerDefinition {
            val meshdefinition = MeshDefinition()
            val partdefinition = meshdefinition.root

            // The base pivot is at y=24, and its boxes use negative y, so they rise above that
            // pivot. The flat 4x9 plane is the deck, and the two 10-tall planes at x=±1.1 are
            // uprights.
            val base = partdefinition.addOrReplaceChild(
                "base",
                CubeListBuilder.create().texOffs(-9, 12)
                    .addBox(-2.0F, -4.0F, -3.0F, 4.0F, 0.0F, 9.0F, CubeDeformation(0.0F))
                    .texOffs(0, 20).addBox(-1.1F, -14.0F, 4.0F, 0.0F, 10.0F, 2.0F, CubeDeformation(0.0F))
                    .texOffs(4, 20).addBox(1.1F, -14.0F, 4.0F, 0.0F, 10.0F, 2.0F, CubeDeformation(0.0F)), PartPose.offset(0.0F, 24.0F, 0.0F)
            )

            // This panel and cube_r2 form a mirrored pair, each 5x12 and tilted ±1.0472 radians
            // (60 degrees) about z from x=±2. cube_r2's box spans -5..0 in x so that its opposite
            // rotation opens it outward like this one.
            base.addOrReplaceChild(
                "cube_r1",
                CubeListBuilder.create().texOffs(0, 0)
                    .addBox(0.0F, 0.0F, -1.0F, 5.0F, 0.0F, 12.0F, CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(2.0F, -4.0F, -5.0F, 0.0F, 0.0F, 1.0472F)
            )

            base.addOrReplaceChild(
                "cube_r2",
                CubeListBuilder.create().texOffs(10, 0)
                    .addBox(-5.0F, 0.0F, -1.0F, 5.0F, 0.0F, 12.0F, CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(-2.0F, -4.0F, -5.0F, 0.0F, 0.0F, -1.0472F)
            )

            // Adding the offset of 1 to the box's x range of -3..1 centres the pillar at -2..2 in
            // base space, 6 units toward -z.
            base.addOrReplaceChild(
                "pillar",
                CubeListBuilder.create().texOffs(16, 15)
                    .addBox(-3.0F, -13.0F, -1.0F, 4.0F, 13.0F, 4.0F, CubeDeformation(0.0F)),
                PartPose.offset(1.0F, 0.0F, -6.0F)
            )

            // This part has no cubes of its own and only supplies a pivot at (0, 11, -5), so
            // rotating "string" swings cube_r3 around that point.
            val string = partdefinition.addOrReplaceChild(
                "string",
                CubeListBuilder.create(),
                PartPose.offset(0.0F, 11.0F, -5.0F)
            )

            // A 2x6 plane is tilted -0.829 radians, about -47.5 degrees, around x.
            string.addOrReplaceChild(
                "cube_r3",
                CubeListBuilder.create().texOffs(0, 0)
                    .addBox(-1.0F, -6.0F, 0.0F, 2.0F, 6.0F, 0.0F, CubeDeformation(0.0F)),
                PartPose.offsetAndRotation(0.0F, 0.0F, 0.0F, -0.829F, 0.0F, 0.0F)
            )

            // Texture offsets above are read against this 32x32 texture.
            return LayerDefinition.create(meshdefinition, 32, 32)
        }
    }
}
