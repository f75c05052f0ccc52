/*
 * Client-side overlay that lets the player pick one of their known sigils and sends the choice to
 * the server for the quill they hold. The constructor builds the sigil list and restores the index
 * stored on the stack. The caller then toggles focus, calls update every frame to slide the panel,
 * calls cycle on input and render to draw, and calls onClose to submit the choice. selectionIndex
 * always points into availableSigils, so any change to the list must be followed by clamping.
 */
package dev.evveto.witchery.client.screen

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.core.util.RenderUtils
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import dev.evveto.witchery.network.payload.c2s.QuillVariantC2SPayload
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.resources.Identifier
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

class SigilVariantScreen(private val stack: ItemStack) {
    /**
     * Eases toward SLIDE_TARGET while focused and toward 0 otherwise; render shifts the panel down
     * by SLIDE_TARGET minus this value, so it sits 85 pixels lower when closed and at rest when
     * fully open.
     */
    private var yOffset = 0f
    var focus = false

    private var availableSigils: List<Identifier> = emptyList()
    private var selectionIndex = 0

    companion object {
        private const val SLOT_SIZE = 24
        private const val ICON_SIZE = 16
        private const val HOTBAR_OFFSET = 82
        private const val ICON_ROW_Y = 14
        private const val SELECTED_LIFT = 10
        private const val UNSELECTED_LIFT = 7
        private const val BG_HEIGHT = 44
        private const val BG_Y_OFFSET = 4
        private const val HIGHLIGHT_PADDING = 2
        private const val LABEL_Y_OFFSET = 26
        private const val LABEL_COLOR = 0xFFDDCCFF.toInt()
        private const val SLIDE_TARGET = 85f
        private const val SLIDE_SPEED = 0.1f
        private val BG_TEXTURE = Witchery.id("textures/gui/sigil_selection_bg.png")
        private val HIGHLIGHT_TEXTURE = Witchery.id("textures/gui/sigil_selection_highlight.png")
    }

    init {
        refreshAvailable()
        // indexOf gives -1 when the stored sigil is not in the current list, and the coercion then
        // falls back to the first entry.
        stack.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get())?.let { selected ->
            selectionIndex = availableSigils.indexOf(selected).coerceAtLeast(0)
        }
    }

    fun refreshAvailable() {
        val player = Minecraft.getInstance().player ?: return
        val known = SigilKnowledgeAttachment.getKnownSigils(player)

        // Sorting by the identifier string keeps the order, and so each index, stable between
        // refreshes.
        availableSigils = WitcherySigils.SIGIL_REGISTRY.entrySet()
            .filter { known.contains(it.key.identifier()) }
            .sortedBy { it.key.identifier().toString() }
            .map { it.key.identifier() }

        // With an empty list the range is 0..0, so the index stays 0 and getSelectedSigilId
        // returns null.
        selectionIndex = selectionIndex.coerceIn(0, (availableSigils.size - 1).coerceAtLeast(0))
    }

    fun getSelectedSigilId(): Identifier? = availableSigils.getOrNull(selectionIndex)

    /**
     * Each call closes 10% of the remaining gap: starting from 0 with focus on, yOffset becomes
     * 8.5, then 16.15, nearing 85 without reaching it exactly.
     */
    fun update() {
        val target = if (focus) SLIDE_TARGET else 0f
        yOffset += (target - yOffset) * SLIDE_SPEED
    }

    fun cycle(direction: Int) {
        if (availableSigils.isEmpty()) return
        // A negative direction moves forward and any other value moves back. Adding the size
        // before the modulo keeps the result non-negative, so with 3 sigils at index 0 a positive
        // direction gives (0 - 1 + 3) % 3 = 2.
        selectionIndex = (selectionIndex + (if (direction < 0) 1 else -1) + availableSigils.size) % availableSigils.size
    }

    fun render(guiGraphics: GuiGraphicsExtractor) {
        if (!focus || availableSigils.isEmpty()) return

        val mc = Minecraft.getInstance()
        val font = mc.font
        val window = mc.window
        val totalWidth = availableSigils.size * SLOT_SIZE
        val startX = (window.guiScaledWidth - totalWidth) / 2
        // With a scaled height of 240 and the panel fully open, baseY is 240 - 82 + 0 = 158.
        val baseY = window.guiScaledHeight - HOTBAR_OFFSET + (SLIDE_TARGET - yOffset).toInt()
        // The background is always 180 wide and centred, whatever the number of slots.
        val bgX = (window.guiScaledWidth - 180) / 2

        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            BG_TEXTURE,
            bgX, baseY - BG_Y_OFFSET,
            0f, 0f,
            180, BG_HEIGHT,
            180, BG_HEIGHT
        )

        availableSigils.forEachIndexed { index, sigilId ->
            val x = startX + index * SLOT_SIZE + 4
            val isSelected = index == selectionIndex
            val liftY = if (isSelected) SELECTED_LIFT else UNSELECTED_LIFT
            val y = baseY + ICON_ROW_Y - liftY
            val sigil = WitcherySigils.SIGIL_REGISTRY.getValue(sigilId)
            // Used when the identifier has no registry entry.
            val texture = sigil?.texture ?: Witchery.id("textures/block/sigil/wind.png")
            RenderUtils.blitWithAlpha(guiGraphics, texture, x, y, 0f, 0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE, 1f)

            if (isSelected) {
                // A 20-pixel frame offset by 2 pixels leaves a 2-pixel border on each side of the
                // 16-pixel icon.
                val highlightSize = 20
                guiGraphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    HIGHLIGHT_TEXTURE,
                    x - HIGHLIGHT_PADDING, y - HIGHLIGHT_PADDING,
                    0f, 0f,
                    highlightSize, highlightSize,
                    highlightSize, highlightSize
                )
            }
        }

        val selectedId = getSelectedSigilId()
        val selectedPath = selectedId?.path ?: "unknown"
        val label = Component.translatable("witchery.sigil.$selectedPath")
        guiGraphics.centeredText(font, label, window.guiScaledWidth / 2, baseY + LABEL_Y_OFFSET, LABEL_COLOR)
    }

    fun onClose() {
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return

        // The main hand is preferred; the off hand is chosen otherwise and checked for the quill
        // below.
        val hand = if (player.mainHandItem.`is`(WitcheryItems.PALEVINE_QUILL.get())) {
            InteractionHand.MAIN_HAND
        } else {
            InteractionHand.OFF_HAND
        }

        if (!player.getItemInHand(hand).`is`(WitcheryItems.PALEVINE_QUILL.get())) return

        val selectedId = getSelectedSigilId() ?: return

        // Nothing is sent when there is no connection.
        mc.connection?.send(ServerboundCustomPayloadPacket(QuillVariantC2SPayload(player.uuid, selectedId, hand)))
    }
}
