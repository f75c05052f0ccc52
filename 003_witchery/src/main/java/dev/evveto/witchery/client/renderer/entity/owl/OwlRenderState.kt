/*
 * Per-frame owl pose flags, set by OwlEntityRenderer.extractRenderState; both start false.
 */
package dev.evveto.witchery.client.renderer.entity.owl

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState

class OwlRenderState : LivingEntityRenderState() {
    var isFlying: Boolean = false
    var isSitting: Boolean = false
}
