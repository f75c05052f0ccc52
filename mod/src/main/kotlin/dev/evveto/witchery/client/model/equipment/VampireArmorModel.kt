/*
 * Supplies a humanoid model for the vampire's armor layer. createBodyLayer reuses HumanoidModel's
 * standard mesh with every cube inflated by 0.5 pixel, so the clothes sit just outside the body,
 * on a 64 by 64 texture.
 */
package dev.evveto.witchery.client.model.equipment

import dev.evveto.witchery.Witchery
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.renderer.entity.state.HumanoidRenderState

/** The vampire's clothes, worn just outside a humanoid's body. */
class VampireArmorModel(root: ModelPart) : HumanoidModel<HumanoidRenderState>(root) {
    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("vampire_armor"), "main")

        fun createBodyLayer(): LayerDefinition = LayerDefinition.create(createMesh(CubeDeformation(0.5f), 0f), 64, 64)
    }
}
