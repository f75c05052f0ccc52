package dev.evveto.witchery.feature.special_potion

import com.mojang.blaze3d.platform.NativeImage
import dev.evveto.witchery.core.api.abstract_petrify.EntityTextureEffectManager
import net.minecraft.resources.ResourceLocation

/**
 * Generates frozen (ice-tinted) versions of entity textures using texture blending
 */
object FreezeTextureManager : EntityTextureEffectManager(
    ResourceLocation.withDefaultNamespace("textures/block/ice.png"),
    "frozen"
) {
    /**
     * Get or generate a frozen texture for the given base texture
     */
    fun getFrozenTexture(tex: ResourceLocation): ResourceLocation {
        return getProcessedTexture(tex)
    }
    
    override fun blendPixel(
        srcR: Int, srcG: Int, srcB: Int,
        overlay: NativeImage,
        ox: Int, oy: Int
    ): Triple<Int, Int, Int> {
        // Get ice overlay color
        val (iceR, iceG, iceB) = Triple(getR(overlay, ox, oy), getG(overlay, ox, oy), getB(overlay, ox, oy))

        // Blend with ice for frozen appearance
        val iceStrength = 0.6f
        // The divisor is always 1, so this is a plain 40/60 mix: a source of 100 and ice of 200
        // give 160.
        val newR = (srcR * (1f - iceStrength) + iceR * iceStrength) / (1f - iceStrength + iceStrength)
        val newG = (srcG * (1f - iceStrength) + iceG * iceStrength) / (1f - iceStrength + iceStrength)
        val newB = (srcB * (1f - iceStrength) + iceB * iceStrength) / (1f - iceStrength + iceStrength)

        val brightnessBoost = 1.1f // 10% brighter for ice
        // The 1.1 boost can go past 255, for example 250 becomes 275. toInt truncates, so 160
        // becomes 176.
        return Triple(
            (newR * brightnessBoost).toInt(),
            (newG * brightnessBoost).toInt(),
            (newB * brightnessBoost).toInt()
        )
    }
}
