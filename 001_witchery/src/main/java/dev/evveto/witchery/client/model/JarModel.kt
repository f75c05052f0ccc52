/*
 * Defines a one-part jar on a 16×16 texture. One "group" part, pivoted at y=16, holds a 4×6×4
 * body, a 2×2×2 neck on top, and a thin lid slab over the neck. The lid slab reuses the neck's
 * texture region, mirrored and inflated by 0.1 so it covers the neck. The Unit render state means
 * the model takes no per-instance data, and it draws solid.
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

class JarModel(modelPart: ModelPart) : Model<Unit>(modelPart, RenderTypes::entitySolid) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val meshDefinition = MeshDefinition()
            val partDefinition = meshDefinition.root

            partDefinition.addOrReplaceChild(
                "group", CubeListBuilder.create().texOffs(0, 2)
                .addBox(-2.0f, 2.0f, -2.0f, 4.0f, 6.0f, 4.0f, CubeDeformation(0.0f))
                .texOffs(8, 12).addBox(-1.0f, 0.0f, -1.0f, 2.0f, 2.0f, 2.0f, CubeDeformation(0.0f))
                .texOffs(8, 12).mirror().addBox(-1.0f, 0.0f, -1.0f, 2.0f, 1.0f, 2.0f, CubeDeformation(0.1f)).mirror(false),
                PartPose.offset(0.0f, 16.0f, 0.0f)
            )
            // 16×16 must match the texture this layer is drawn with, since texOffs positions
            // assume that size.
            return LayerDefinition.create(meshDefinition, 16, 16)

        }

        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("jar"), "main")
    }
    /**
     * Found by the same "group" name that createBodyLayer registers.
     */
    private val group: ModelPart = modelPart.getChild("group")


}
