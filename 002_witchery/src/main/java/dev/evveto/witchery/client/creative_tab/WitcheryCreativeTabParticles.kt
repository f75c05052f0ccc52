/*
 * Draws small rising bubble sprites over the Witchery creative tab icon, as a client-only overlay.
 * The client tick handler finds where the tab sits, ages and moves the particles, and spawns new
 * ones. The render handler then draws them once the screen has finished rendering. Both handlers
 * share the particle list, the icon position and the active flag, so nothing is drawn until a tick
 * has found the tab on the current page.
 */
package dev.evveto.witchery.client.creative_tab

import dev.evveto.witchery.core.registry.WitcheryParticleTypes
import dev.evveto.witchery.mixin.ParticleEngineAccessor
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.client.particle.SpriteSet
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.util.ARGB
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.client.event.ScreenEvent

@EventBusSubscriber(modid = "witchery", value = [Dist.CLIENT])
object WitcheryCreativeTabParticles {

    private var cachedSpriteSet: SpriteSet? = null

    /**
     * Only a non-null lookup result is cached, so a missing sprite set is looked up again on each
     * call.
     */
    private fun getSpriteSet(mc: Minecraft): SpriteSet? {
        if (cachedSpriteSet != null) return cachedSpriteSet
        val engine = mc.particleEngine
        val accessor = engine as ParticleEngineAccessor
        val key = BuiltInRegistries.PARTICLE_TYPE.getKey(WitcheryParticleTypes.COLOR_BUBBLE.get())
        cachedSpriteSet = accessor.spriteSets[key]
        return cachedSpriteSet
    }

    data class GuiParticle(
        var x: Float, var y: Float,
        var vx: Float, var vy: Float,
        var life: Int, val maxLife: Int,
        val r: Float, val g: Float, val b: Float,
        val spriteSet: SpriteSet
    )

    private val particles = mutableListOf<GuiParticle>()
    private var iconX = 0f
    private var iconY = 0f
    private var active = false

    // Tick: spawn particles while our tab is visible on the current page
    @SubscribeEvent
    fun onClientTick(event: ClientTickEvent.Post) {
        val mc = Minecraft.getInstance()
        val screen = mc.screen as? CreativeModeInventoryScreen
        val ourTab = WitcheryCreativeTab.creativeTab
        val isOurTab = screen != null && ourTab != null &&
                screen.currentPage.visibleTabs.contains(ourTab)

        // Clearing here means bubbles restart fresh when the tab's page is shown again, rather
        // than resuming mid-flight.
        if (!isOurTab) {
            active = false
            particles.clear()
            return
        }

        active = true

        // Tab icon position
        val imageWidth = 195
        val imageHeight = 136
        // Centres the fixed-size creative panel; e.g. a scaled width of 427 gives (427 - 195) / 2
        // = 116.
        val leftPos = (mc.window.guiScaledWidth - imageWidth) / 2
        val topPos = (mc.window.guiScaledHeight - imageHeight) / 2

        val col = screen!!.currentPage.getColumn(ourTab)
        val isTop = screen.currentPage.isTop(ourTab)
        // Tabs are 27 px apart; top tabs sit 28 px above the panel and bottom tabs 132 px below
        // its top edge.
        val tabX = leftPos + col * 27
        val tabY = topPos - (if (isTop) 28 else -132)
        iconX = (tabX + 13).toFloat()
        iconY = (tabY + 16 + (if (isTop) 1 else -1)).toFloat()

        // The icon position is already stored, but particles neither move nor spawn without a
        // loaded level.
        val level = mc.level ?: return
        val rng = level.random ?: return

        // Update particles
        val iter = particles.iterator()
        while (iter.hasNext()) {
            val p = iter.next()
            p.life--
            if (p.life <= 0) { iter.remove(); continue }
            p.x += p.vx
            p.y += p.vy
            // Horizontal drift dies out faster than the rise, so bubbles settle into a mostly
            // vertical climb.
            p.vx *= 0.88f
            p.vy *= 0.97f
        }

        // Spawn new ones (max 8 at a time), slow rising bubbles
        if (particles.size < 8) {
            // Adds at most one particle per tick, so the cap of 8 fills gradually.
            repeat(1) {
                val spriteSet = getSpriteSet(mc) ?: return
                // Lifetime is 50 to 79 ticks.
                val life = 50 + rng.nextInt(30)
                particles += GuiParticle(
                    x = iconX + (rng.nextFloat() - 0.5f) * 8f,
                    y = iconY + rng.nextFloat() * 2f - 5f,
                    vx = (rng.nextFloat() - 0.5f) * 0.04f,
                    vy = -(0.02f + rng.nextFloat() * 0.43f),
                    life = life,
                    maxLife = life,
                    r = 0.48f, g = 0.18f, b = 0.75f,
                    spriteSet = spriteSet
                )
            }
        }
    }

    // Render on top of screen
    @SubscribeEvent
    fun onScreenRender(event: ScreenEvent.Render.Post) {
        if (event.screen !is CreativeModeInventoryScreen || !active) return
        val guiGfx = event.guiGraphics

        for (p in particles) {
            // Example with maxLife 60: at life 30, fadeIn = 1 and fadeOut = 1.25 capped to 1,
            // giving alpha 0.706. At life 6, fadeOut = 6/24 = 0.25, giving alpha 0.176. A particle
            // on its spawn tick has progress 0, so it is skipped.
            val progress = 1f - p.life.toFloat() / p.maxLife
            val fadeIn  = (progress / 0.3f).coerceAtMost(1f)
            val fadeOut = (p.life.toFloat() / (p.maxLife * 0.4f)).coerceAtMost(1f)
            val alpha = minOf(fadeIn, fadeOut) * 0.7058824f
            if (alpha <= 0f) continue

            val size = 1.5f
            val age = p.maxLife - p.life
            // The animation frame follows the particle's age relative to its lifetime.
            val sprite = p.spriteSet.get(age, p.maxLife)

            // Push and pop keep each particle's transform from leaking into later draws.
            guiGfx.pose().pushMatrix()
            guiGfx.pose().translate(p.x, p.y)
            guiGfx.pose().scale(size, size)

            // blit sprite tinted: (x, y, width, height, sprite, ARGB colour)
            guiGfx.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, -1, -1, 2, 2, ARGB.colorFromFloat(alpha, p.r, p.g, p.b))

            // The 2×2 quad at -1,-1 is scaled by 1.5 into a 3 px sprite centred on the particle.
            guiGfx.pose().popMatrix()
        }
    }
}
