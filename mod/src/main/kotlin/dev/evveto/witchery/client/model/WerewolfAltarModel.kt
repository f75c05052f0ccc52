/*
 * Builds the altar's mesh, a slab resting on a plinth. The render state is Unit, so nothing moves.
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

/** The werewolf altar: a stone slab on a broad plinth. */
class WerewolfAltarModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // A pivot at y 24 and a 6-pixel box fill y 18 to 24, so the plinth stands on the
            // model's floor.
            mesh.root.addOrReplaceChild("plinth", CubeListBuilder.create().texOffs(0, 20).addBox(-6f, -6f, -6f, 12f, 6f, 12f), PartPose.offset(0f, 24f, 0f))
            // The slab pivots at y 18, the top of the plinth, and fills y 14 to 18. At 16 pixels
            // wide it overhangs the 12-wide plinth by 2 on each side.
            mesh.root.addOrReplaceChild("slab", CubeListBuilder.create().texOffs(0, 0).addBox(-8f, -4f, -8f, 16f, 4f, 16f), PartPose.offset(0f, 18f, 0f))
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}
