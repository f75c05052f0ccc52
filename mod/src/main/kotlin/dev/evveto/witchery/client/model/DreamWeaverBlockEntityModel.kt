/*
 * Builds the dream weaver's mesh from two flat panels; the render state is Unit, so nothing moves.
 * LAYER_LOCATION names this layer so it can be registered and baked.
 */
package dev.evveto.witchery.client.model

import dev.evveto.witchery.Witchery
import net.minecraft.client.model.Model
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.model.geom.builders.MeshDefinition
import net.minecraft.client.renderer.rendertype.RenderTypes
import net.minecraft.util.Unit

/** The dream weaver: a hoop of willow with its web strung inside and feathers hanging below. */
class DreamWeaverBlockEntityModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("dream_weaver"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // A depth of 0 makes each box a single flat plane. The hoop fills y 14 to 24, and its
            // UV block ends at row 9, before the feathers' row 10.
            mesh.root.addOrReplaceChild("hoop", CubeListBuilder.create().texOffs(0, 0).addBox(-5f, -10f, 0f, 10f, 10f, 0f), PartPose.offset(0f, 24f, 0f))
            // The feathers share the hoop's pivot, but their box runs downward from 0 to 5, so
            // they hang at y 24 to 29, beneath the hoop.
            mesh.root.addOrReplaceChild("feathers", CubeListBuilder.create().texOffs(0, 10).addBox(-3f, 0f, 0f, 6f, 5f, 0f), PartPose.offset(0f, 24f, 0f))
            return LayerDefinition.create(mesh, 32, 32)
        }
    }
}
