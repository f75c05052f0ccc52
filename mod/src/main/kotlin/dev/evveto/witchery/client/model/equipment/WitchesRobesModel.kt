package dev.evveto.witchery.client.model.equipment

import dev.evveto.witchery.Witchery
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.ModelLayerLocation
import net.minecraft.client.model.geom.ModelPart
import net.minecraft.client.model.geom.PartPose
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.CubeListBuilder
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.renderer.entity.state.HumanoidRenderState

/**
 * The robes worn over a humanoid, with Baba Yaga's hat on the head: a wide brim ([baba1]) and a
 * crown rising from it ([baba2]), shown only for that hat.
 */
class WitchesRobesModel(root: ModelPart) : HumanoidModel<HumanoidRenderState>(root) {
    val baba1: ModelPart = head.getChild("baba1")
    val baba2: ModelPart = head.getChild("baba2")

    companion object {
        val LAYER_LOCATION = ModelLayerLocation(Witchery.id("witches_robes"), "main")

        fun createBodyLayer(): LayerDefinition {
            val mesh = createMesh(CubeDeformation(0.5f), 0f)
            val head = mesh.root.getChild("head")
            head.addOrReplaceChild("baba1", CubeListBuilder.create().texOffs(0, 32).addBox(-7f, -9f, -7f, 14f, 1f, 14f), PartPose.ZERO)
            head.addOrReplaceChild("baba2", CubeListBuilder.create().texOffs(0, 47).addBox(-3f, -15f, -3f, 6f, 6f, 6f), PartPose.ZERO)
            return LayerDefinition.create(mesh, 64, 64)
        }
    }
}
