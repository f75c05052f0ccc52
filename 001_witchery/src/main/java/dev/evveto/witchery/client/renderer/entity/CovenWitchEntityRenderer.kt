/*
 * Draws the coven witch with the Baba Yaga model and texture and a 0.6 shadow radius. MobRenderer
 * asks createRenderState for a CovenRenderState, fills it from the entity, then calls submit,
 * which forces both legs visible before the normal drawing.
 */
package dev.evveto.witchery.client.renderer.entity

import com.mojang.blaze3d.vertex.PoseStack
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.model.BabaYagaEntityModel
import dev.evveto.witchery.content.entity.CovenWitchEntity
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.MobRenderer
import net.minecraft.client.renderer.state.level.CameraRenderState
import net.minecraft.resources.Identifier

class CovenWitchEntityRenderer(var context: EntityRendererProvider.Context) :
    MobRenderer<CovenWitchEntity, CovenWitchEntityRenderer.CovenRenderState, BabaYagaEntityModel>(
        context,
        BabaYagaEntityModel(context.bakeLayer(BabaYagaEntityModel.LAYER_LOCATION)),
        0.6f
    ) {

    override fun submit(
        state: CovenRenderState,
        poseStack: PoseStack,
        submitNodeCollector: SubmitNodeCollector,
        camera: CameraRenderState
    ) {
        // The model is one instance shared by every coven witch, so its part visibility persists;
        // resetting it here keeps both legs drawn.
        model.leftLeg.visible = true
        model.rightLeg.visible = true
        super.submit(state, poseStack, submitNodeCollector, camera)
    }

    override fun getTextureLocation(state: CovenRenderState): Identifier {
        // The path is fixed, so every coven witch gets the same texture whatever its state holds.
        return Witchery.id("textures/entity/baba_yaga.png")
    }
    /**
     * Adds no fields of its own; it only gives this renderer its own state type on top of
     * BabaRenderState.
     */
    class CovenRenderState : BabaYagaEntityRenderer.BabaRenderState()

    override fun createRenderState(): CovenRenderState {
        return CovenRenderState()
    }
}
