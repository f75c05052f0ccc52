/*
 * Builds the coffin's mesh, a box with a lid laid on top. The render state is Unit, so neither
 * part moves here.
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

/** The coffin: a long box with its lid on top. */
class CoffinModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // A pivot at y 24 and a box from -8 to 0 fill y 16 to 24. The 96 by 40 UV block ends
            // before row 40, where the lid's texture begins.
            mesh.root.addOrReplaceChild("box", CubeListBuilder.create().texOffs(0, 0).addBox(-8f, -8f, -16f, 16f, 8f, 32f), PartPose.offset(0f, 24f, 0f))
            // The lid pivots at y 16, the top of the box, and is 2 pixels tall, so it fills y 14
            // to 16 and rests on the box.
            mesh.root.addOrReplaceChild("lid", CubeListBuilder.create().texOffs(0, 40).addBox(-8f, -2f, -16f, 16f, 2f, 32f), PartPose.offset(0f, 16f, 0f))
            return LayerDefinition.create(mesh, 128, 128)
        }
    }
}
