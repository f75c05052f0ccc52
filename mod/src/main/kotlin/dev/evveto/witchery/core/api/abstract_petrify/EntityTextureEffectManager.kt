package dev.evveto.witchery.core.api.abstract_petrify

import com.mojang.blaze3d.platform.NativeImage
import dev.evveto.witchery.Witchery
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.texture.DynamicTexture
import net.minecraft.resources.Identifier

/**
 * Makes, on the client, the look of a status that covers a whole entity (frozen, stone): a copy of
 * the entity's texture whose every pixel [blendPixel] mixes with the overlay ([fallbackTexture],
 * repeated over the texture), alpha kept. A copy is made the first time it is asked for and
 * registered with the texture manager as witchery:<tempDir>/<namespace>/<path> of its source; a
 * source or overlay the resource packs lack gets the fallback texture itself.
 */
abstract class EntityTextureEffectManager(private val fallbackTexture: Identifier, private val tempDir: String) {
    /** Each source texture's copy (or the fallback). */
    private val copies = HashMap<Identifier, Identifier>()
    /** Source textures asked for since the last [releaseUnused]. */
    private val used = HashSet<Identifier>()

    /** The new red, green and blue (each 0 to 255, clamped after) of a source pixel over the overlay pixel at (ox, oy). */
    abstract fun blendPixel(srcR: Int, srcG: Int, srcB: Int, overlay: NativeImage, ox: Int, oy: Int): Triple<Int, Int, Int>

    fun getR(image: NativeImage, x: Int, y: Int): Int = image.getPixel(x, y) shr 16 and 0xFF
    fun getG(image: NativeImage, x: Int, y: Int): Int = image.getPixel(x, y) shr 8 and 0xFF
    fun getB(image: NativeImage, x: Int, y: Int): Int = image.getPixel(x, y) and 0xFF

    /** The texture to draw instead of [tex]. */
    fun getProcessedTexture(tex: Identifier): Identifier {
        used += tex
        return copies.getOrPut(tex) { makeCopy(tex) ?: fallbackTexture }
    }

    /** Releases the copies not asked for since the last call (their entities no longer show the look). */
    fun releaseUnused() {
        copies.entries.removeIf { (tex, copy) -> (tex !in used).also { if (it) release(copy) } }
        used.clear()
    }

    fun releaseAll() {
        copies.values.forEach(::release)
        copies.clear()
        used.clear()
    }

    private fun release(copy: Identifier) {
        if (copy != fallbackTexture) Minecraft.getInstance().textureManager.release(copy)
    }

    private fun read(id: Identifier): NativeImage? =
        Minecraft.getInstance().resourceManager.getResource(id).orElse(null)?.open()?.use { NativeImage.read(it) }

    private fun makeCopy(tex: Identifier): Identifier? {
        val overlay = read(fallbackTexture) ?: return null
        val source = read(tex) ?: return null.also { overlay.close() }
        val image = NativeImage(source.width, source.height, false)
        for (y in 0 until source.height) for (x in 0 until source.width) {
            val pixel = source.getPixel(x, y)
            val (r, g, b) = blendPixel(getR(source, x, y), getG(source, x, y), getB(source, x, y), overlay, x % overlay.width, y % overlay.height)
            image.setPixel(x, y, (pixel and 0xFF000000.toInt()) or (r.coerceIn(0, 255) shl 16) or (g.coerceIn(0, 255) shl 8) or b.coerceIn(0, 255))
        }
        source.close()
        overlay.close()
        val copy = Witchery.id("$tempDir/${tex.namespace}/${tex.path}")
        Minecraft.getInstance().textureManager.register(copy, DynamicTexture({ copy.toString() }, image))
        return copy
    }
}
