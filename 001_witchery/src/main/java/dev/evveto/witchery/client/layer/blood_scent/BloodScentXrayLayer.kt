/*
 * Draws an enlarged see-through copy of a living entity when its render state marks it reachable
 * by blood scent and the local player's werewolf attachment has blood scent active. submit
 * resubmits the entity's body and then each of the renderer's other layers. All of these go
 * through an XrayForcingCollector built from the entity texture's BLOOD_SCENT_XRAY render type,
 * inside one pushed pose that scales around a point just above the feet. findLayers obtains that
 * layer list by reflection.
 */
package dev.evveto.witchery.client.layer.blood_scent

import com.mojang.blaze3d.vertex.PoseStack

import dev.evveto.witchery.client.renderer.WitcheryRenderStateKeys
import dev.evveto.witchery.core.registry.WitcheryRenderTypes
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment

import java.lang.reflect.Field

import net.minecraft.client.Minecraft
import net.minecraft.client.model.EntityModel
import net.minecraft.client.renderer.SubmitNodeCollector
import net.minecraft.client.renderer.entity.LivingEntityRenderer
import net.minecraft.client.renderer.entity.RenderLayerParent
import net.minecraft.client.renderer.entity.layers.RenderLayer
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.entity.LivingEntity
import net.neoforged.neoforge.client.extensions.IRenderStateExtension

class BloodScentXrayLayer<T : LivingEntity, S : LivingEntityRenderState, M : EntityModel<S>>(
    private val livingRenderer: LivingEntityRenderer<T, S, M>
) : RenderLayer<S, M>(livingRenderer as RenderLayerParent<S, M>) {

    companion object {
        /** Uniform scale applied to the x-ray silhouette. */
        private const val XRAY_SCALE = 1.35f
        /**
         * Maps a renderer class to the layer-list field found in it; getOrPut re-runs the search
         * whenever the stored value is null, so a class with no match is scanned again on every
         * call.
         */
        private val layerFieldCache = mutableMapOf<Class<*>, Field?>()

        // Finds (and caches per renderer class) the field holding the renderer's list of render layers.
        private fun findLayers(renderer: LivingEntityRenderer<*, *, *>): List<RenderLayer<*, *>> {
            val field = layerFieldCache.getOrPut(renderer.javaClass) {
                var cls: Class<*>? = renderer.javaClass
                while (cls != null) {
                    for (f in cls.declaredFields) {
                        // A field qualifies only if its current value on this renderer is a
                        // non-empty list whose first element is a RenderLayer, so a layer list
                        // that is still empty at lookup time is not matched.
                        if (List::class.java.isAssignableFrom(f.type)) {
                            f.isAccessible = true
                            val v = f.get(renderer)
                            if (v is List<*> && v.isNotEmpty() && v[0] is RenderLayer<*, *>) return@getOrPut f
                        }
                    }
                    cls = cls.superclass
                }
                null
            }
            @Suppress("UNCHECKED_CAST")
            return (field?.get(renderer) as? List<RenderLayer<*, *>>) ?: emptyList()
        }
    }

    override fun submit(
        poseStack: PoseStack,
        collector: SubmitNodeCollector,
        lightCoords: Int,
        renderState: S,
        yRot: Float,
        xRot: Float
    ) {
        val reachable = (renderState as IRenderStateExtension)
            .getRenderDataOrDefault(WitcheryRenderStateKeys.BLOOD_SCENT_REACHABLE, false)
        // If either this check or the attachment check below fails, nothing extra is submitted and
        // the normal render is left as it was.
        if (!reachable) return

        val clientPlayer = Minecraft.getInstance().player ?: return
        val attachment = WerewolfPlayerAttachment.getData(clientPlayer)
        if (!attachment.bloodScentActive) return

        val texture = livingRenderer.getTextureLocation(renderState)
        val xrayRenderType = WitcheryRenderTypes.BLOOD_SCENT_XRAY.apply(texture)
        val xrayCollector = XrayForcingCollector(collector, xrayRenderType)
        val visualHeight = (renderState as IRenderStateExtension).getRenderDataOrDefault(
            WitcheryRenderStateKeys.BLOOD_SCENT_HEIGHT,
            1.8f
        )
        // This is the pivot height for the scale. With the default height of 1.8, feetGap = 1/2.7
        // ≈ 0.37, and the three transforms scale about that height, so a point at y=0 ends up at
        // 0.37 − 1.35·0.37 ≈ −0.13.
        val feetGap = 1 / (visualHeight * 1.5)


        poseStack.pushPose()
        poseStack.translate(0.0, feetGap, 0.0)
        poseStack.scale(XRAY_SCALE, XRAY_SCALE, XRAY_SCALE)
        poseStack.translate(0.0, -feetGap, 0.0)

        // Entity body — x-ray
        xrayCollector.order(1).submitModel(
            parentModel as EntityModel<S>,
            renderState,
            poseStack,
            xrayRenderType,
            lightCoords,
            OverlayTexture.NO_OVERLAY,
            0,
            null
        )

        // Other render layers — x-ray (skip BloodScentXrayLayer itself to avoid recursion)
        @Suppress("UNCHECKED_CAST")
        val layers = findLayers(livingRenderer) as List<RenderLayer<S, M>>
        for (layer in layers) {
            // The identity check skips only this instance, because submitting it again would
            // re-enter this method.
            if (layer !== this) {
                layer.submit(poseStack, xrayCollector, lightCoords, renderState, yRot, xRot)
            }
        }

        poseStack.popPose()
    }
}
