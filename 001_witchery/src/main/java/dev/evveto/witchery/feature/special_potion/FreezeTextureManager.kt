/*
 * Makes ice-tinted copies of entity textures, using the vanilla ice block as the fallback overlay
 * and "frozen" as the temporary folder name. getFrozenTexture hands the source identifier to the
 * base manager, which calls blendPixel for each pixel against the overlay.
 */
package dev.evveto.witchery.feature.special_potion

import com.mojang.blaze3d.platform.NativeImage
import dev.evveto.witchery.core.api.abstract_petrify.EntityTextureEffectManager
import net.minecraft.resources.Identifier

/**
 * Extends [EntityTextureEffectManager] with ice-tinted pixel blending and
 * texture loading, specialised for the "frozen" state.
 */
object FreezeTextureManager : EntityTextureEffectManager(
    fallbackTexture = Identifier.withDefaultNamespace("textures/block/ice.png"),
    tempDir = "frozen"
) {

    fun getFrozenTexture(tex: Identifier): Identifier = getProcessedTexture(tex)

    override fun blendPixel(
        srcR: Int, srcG: Int, srcB: Int,
        overlay: NativeImage, ox: Int, oy: Int
    ): Triple<Int, Int, Int> {
        val (iceR, iceG, iceB) = Triple(getR(overlay, ox, oy), getG(overlay, ox, oy), getB(overlay, ox, oy))
        // The source gets weight 0.4 and the ice gets 0.6. Their sum is 1, so the division leaves
        // the value unchanged before the 1.1 brighten. A red of 100 over ice 200 gives (40 + 120)
        // × 1.1 = 176.
        val blend = 0.6f
        val baseW = 1f - blend
        val brighten = 1.1f
        return Triple(
            ((srcR * baseW + iceR * blend) / (blend + baseW) * brighten).toInt(),
            ((srcG * baseW + iceG * blend) / (blend + baseW) * brighten).toInt(),
            ((srcB * baseW + iceB * blend) / (blend + baseW) * brighten).toInt()
        )
    }
}
