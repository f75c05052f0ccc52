/*
 * Runs a quill-driven sigil variant selector from client ticks, input and rendering through one
 * shared instance. tick sets active from whether the main hand holds the palevine quill and builds
 * a new selection screen only when that state changes. Holding left alt gives the screen focus,
 * releasing it removes focus and closes the screen, and scrolling cycles variants only while it
 * has focus. render and the input handlers do nothing when inactive.
 */
package dev.evveto.witchery.client

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.client.screen.SigilVariantScreen
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.player.LocalPlayer
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.GameType

class SigilVariantHandler {

    companion object {
        var INSTANCE: SigilVariantHandler = SigilVariantHandler()
    }

    var selectionScreen: SigilVariantScreen? = null
    var active = false

    /**
     * Remembers the previous tick's quill state, so the screen is rebuilt only on a change and not
     * every tick.
     */
    private var hadQuill = false

    fun tick() {
        val mc = Minecraft.getInstance()
        // Spectators are made inactive without touching hadQuill or the screen.
        if (mc.gameMode?.playerMode == GameType.SPECTATOR) {
            active = false
            return
        }

        val player = mc.player ?: return
        val quillStack = findQuillStack(player)
        val hasQuill = quillStack != null
        if (hasQuill != hadQuill) {
            hadQuill = hasQuill
            // Losing the quill sets the screen to null; while the quill stays held, the screen
            // keeps the stack it was built with.
            selectionScreen = quillStack?.let { SigilVariantScreen(it) }
        }
        active = hasQuill

        if (!active) return
        selectionScreen?.update()
    }

    fun onSigilKnowledgeSynced() {
        selectionScreen?.refreshAvailable()
    }

    fun render(graphics: GuiGraphicsExtractor) {
        // The selector is hidden whenever the GUI is hidden, even while it is active.
        if (Minecraft.getInstance().options.hideGui || !active) return
        selectionScreen?.render(graphics)
    }

    /**
     * Only the main hand is checked, so a quill in the off hand doesn't activate the selector.
     */
    private fun findQuillStack(player: LocalPlayer): ItemStack? {
        val main = player.mainHandItem
        if (main.`is`(WitcheryItems.PALEVINE_QUILL.get())) return main
        return null
    }

    fun onKeyInput(key: Int, pressed: Boolean) {
        if (!active) return
        when (key) {
            InputConstants.KEY_LALT -> {
                // A press only sets focus when it isn't already set, and a release only acts when
                // focus is set; other keys are ignored.
                if (pressed && selectionScreen?.focus != true) {
                    selectionScreen?.focus = true
                } else if (!pressed && selectionScreen?.focus == true) {
                    selectionScreen?.focus = false
                    selectionScreen?.onClose()
                }
            }
        }
    }

    fun mouseScrolled(delta: Double): Boolean {
        if (!active) return false
        val screen = selectionScreen
        if (screen != null && screen.focus) {
            // toInt truncates toward zero, so a delta of 0.5 cycles by 0 and -1.0 by -1.
            screen.cycle(delta.toInt())
            // Returns true only when a focused screen received the scroll.
            return true
        }
        return false
    }
}
