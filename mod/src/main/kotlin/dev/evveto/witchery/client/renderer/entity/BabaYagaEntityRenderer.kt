package dev.evveto.witchery.client.renderer.entity

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState

/** What is drawn in Baba Yaga's likeness: its render state, which the Baba Yaga model is posed from. */
object BabaYagaEntityRenderer {
    open class BabaRenderState : LivingEntityRenderState()
}
