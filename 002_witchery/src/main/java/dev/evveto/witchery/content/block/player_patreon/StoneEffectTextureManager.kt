/*
 * Builds stone-looking copies of entity textures through EntityTextureEffectManager, using the
 * vanilla stone block texture as the overlay and "stone_effect" as the effect name. For each
 * pixel, blendPixel converts the source colour to gray and averages it with the matching stone
 * pixel. It then darkens the result by 15%.
 */
package dev.evveto.witchery.content.block.player_patreon

import com.mojang.blaze3d.platform.NativeImage
import dev.evveto.witchery.core.api.abstract_petrify.EntityTextureEffectManager
import net.minecraft.resources.Identifier

object StoneEffectTextureManager : EntityTextureEffectManager(
    Identifier.withDefaultNamespace("textures/block/stone.png"),
    "stone_effect"
) {
    /**
     * Hands the texture straight to the base manager's getProcessedTexture.
     */
    fun getStoneTexture(tex: Identifier): Identifier {
        return getProcessedTexture(tex) 
    }

    override fun blendPixel(
        srcR: Int,
        srcG: Int,
        srcB: Int,
        overlayTexture: NativeImage,
        overlayX: Int,
        overlayY: Int
    ): Triple<Int, Int, Int> {
        // Uses standard luma weights. For example, pure red (255,0,0) gives 76.
        val grayR = (0.299f * srcR + 0.587f * srcG + 0.114f * srcB).toInt()
        val grayG = grayR
        val grayB = grayR
        
        // Blend with stone texture
        val stoneR = getR(overlayTexture, overlayX, overlayY).toInt()
        val stoneG = getG(overlayTexture, overlayX, overlayY).toInt()
        val stoneB = getB(overlayTexture, overlayX, overlayY).toInt()
        
        val blendFactor = 0.5f
        // The divisor always equals 1, so each channel works out to (gray + stone) / 2 × 0.85.
        // With gray 76 and stone 128 this gives 86.7, and toInt truncates it to 86. The largest
        // possible value is 216, so channels stay within 0–255.
        val finalR = ((grayR * (1f - blendFactor) + stoneR * blendFactor) / (1f - blendFactor + blendFactor)) * 0.85f
        val finalG = ((grayG * (1f - blendFactor) + stoneG * blendFactor) / (1f - blendFactor + blendFactor)) * 0.85f
        val finalB = ((grayB * (1f - blendFactor) + stoneB * blendFactor) / (1f - blendFactor + blendFactor)) * 0.85f
        
        return Triple(finalR.toInt(), finalG.toInt(), finalB.toInt())
    }
}
