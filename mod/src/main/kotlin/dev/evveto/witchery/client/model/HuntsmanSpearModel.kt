/*
 * Builds the spear's mesh, a shaft with a blade set on its tip. The render state is Unit, and
 * nothing moves.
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

/** The huntsman's spear: a long shaft with a blade at its head. */
class HuntsmanSpearModel(root: ModelPart) : Model<Unit>(root, RenderTypes::entityTranslucent) {
    companion object {
        fun createBodyLayer(): LayerDefinition {
            val mesh = MeshDefinition()
            // A pivot at y 24 and a box from -28 to 0 fill y -4 to 24. The UV block is only 4
            // pixels wide, which leaves column 4 free for the blade.
            mesh.root.addOrReplaceChild("shaft", CubeListBuilder.create().texOffs(0, 0).addBox(-0.5f, -28f, -0.5f, 1f, 28f, 1f), PartPose.offset(0f, 24f, 0f))
            // The blade pivots at y -4, the top of the shaft, and its 6-pixel box fills y -10 to
            // -4, so it sits on the tip with no gap.
            mesh.root.addOrReplaceChild("blade", CubeListBuilder.create().texOffs(4, 0).addBox(-1.5f, -6f, -0.5f, 3f, 6f, 1f), PartPose.offset(0f, -4f, 0f))
            return LayerDefinition.create(mesh, 32, 32)
        }
    }
}
