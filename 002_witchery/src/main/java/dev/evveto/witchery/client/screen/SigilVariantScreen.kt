/*
 * Draws a row of icons for the sigils the local player knows, sliding up above the hotbar, lets
 * the caller step through them, and on close sends the chosen sigil to the server for the palevine
 * quill in hand. The caller sets focus, calls update each tick so the row eases in or out, calls
 * render to draw, cycle on scroll input and onClose to commit. availableSigils and selectionIndex
 * are shared by all of these, and refreshAvailable rebuilds the list and clamps the index so it
 * stays in range.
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
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack

class SigilVariantScreen(private val stack: ItemStack) {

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
        private const val LABEL_COLOR = -2241281

        private const val SLIDE_TARGET = 85f
        private const val SLIDE_SPEED = 0.1f

        private val BG_TEXTURE: ResourceLocation = Witchery.id("textures/gui/sigil_selection_bg.png")
        private val HIGHLIGHT_TEXTURE: ResourceLocation = Witchery.id("textures/gui/sigil_selection_highlight.png")
    }

    /**
     * Eases from 0 toward SLIDE_TARGET while focused and back toward 0 when not.
     */
    private var yOffset = 0f
    private var availableSigils: List<ResourceLocation> = emptyList()
    private var selectionIndex = 0
    var focus = false

    init {
        refreshAvailable()
        stack.get(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get())?.let {
            // indexOf gives -1 when the stored variant is not among the known sigils, so the
            // coercion falls back to the first entry.
            selectionIndex = availableSigils.indexOf(it).coerceAtLeast(0)
        }
    }


    fun refreshAvailable() {
        // With no player the previous list and index are kept unchanged.
        val player = Minecraft.getInstance().player ?: return
        val known = SigilKnowledgeAttachment.getKnownSigils(player)

        // Sorting by the full id string keeps the order stable between refreshes, which
        // selectionIndex relies on.
        availableSigils = WitcherySigils.SIGIL_REGISTRY.entries
            .filter { it.key.location() in known }
            .sortedBy { it.key.location().toString() }
            .map { it.key.location() }

        // For an empty list this is coerceIn(0, 0), so the index becomes 0 and getSelectedSigilId
        // returns null.
        selectionIndex = selectionIndex.coerceIn(0, (availableSigils.size - 1).coerceAtLeast(0))
    }

    fun getSelectedSigilId(): ResourceLocation? = availableSigils.getOrNull(selectionIndex)

    fun update() {
        val target = if (focus) SLIDE_TARGET else 0f
        // Each call closes a tenth of the remaining gap: with focus set, starting from 0 this
        // gives 8.5, then 16.15, nearing 85 without ever reaching it exactly.
        yOffset += (target - yOffset) * SLIDE_SPEED
    }

    fun cycle(direction: Int) {
        if (availableSigils.isEmpty()) return
        // A negative direction steps forward through the list, while zero or positive steps back.
        val signum = if (direction < 0) 1 else -1
        // Adding the size keeps the sum non-negative before the modulo: with 3 sigils at index 0,
        // stepping back gives (0 - 1 + 3) % 3 = 2.
        selectionIndex = (selectionIndex + signum + availableSigils.size) % availableSigils.size
    }

    fun render(guiGraphics: GuiGraphics) {
        if (!focus || availableSigils.isEmpty()) return

        val mc = Minecraft.getInstance()
        val font = mc.font
        val window = mc.window

        val totalWidth = availableSigils.size * SLOT_SIZE
        val startX = (window.guiScaledWidth - totalWidth) / 2
        // At yOffset 0 the row sits 85 pixels lower, and it rises to HOTBAR_OFFSET above the
        // bottom edge as yOffset nears 85.
        val baseY = window.guiScaledHeight - HOTBAR_OFFSET + (SLIDE_TARGET - yOffset).toInt()

        // The background is always (24 / 2) * 15 = 180 pixels wide, whatever the number of sigils.
        val bgWidth = (SLOT_SIZE / 2) * 15
        val bgX = (window.guiScaledWidth - bgWidth) / 2
        guiGraphics.blit(BG_TEXTURE, bgX, baseY - BG_Y_OFFSET, 0f, 0f, bgWidth, BG_HEIGHT, bgWidth, BG_HEIGHT)

        availableSigils.forEachIndexed { index, sigilId ->
            val iconX = startX + (index * SLOT_SIZE) + ICON_SIZE / 4
            val liftY = if (index == selectionIndex) SELECTED_LIFT else UNSELECTED_LIFT
            // The selected icon is drawn 3 pixels higher than the others.
            val iconY = baseY + ICON_ROW_Y - liftY

            val sigil = WitcherySigils.SIGIL_REGISTRY[sigilId]
            val tex = sigil?.texture ?: Witchery.id("textures/block/sigil/wind.png")

            RenderUtils.blitWithAlpha(
                guiGraphics.pose(), tex,
                iconX.toFloat(), iconY.toFloat(),
                0f, 0f,
                ICON_SIZE, ICON_SIZE,
                ICON_SIZE, ICON_SIZE,
                1f
            )

            if (index == selectionIndex) {
                // The highlight is a 20-pixel square that frames the icon with a 2-pixel border on
                // each side.
                val highlightSize = ICON_SIZE + 2 * HIGHLIGHT_PADDING
                guiGraphics.blit(
                    HIGHLIGHT_TEXTURE,
                    iconX - HIGHLIGHT_PADDING, iconY - HIGHLIGHT_PADDING,
                    0f, 0f,
                    highlightSize, highlightSize,
                    highlightSize, highlightSize
                )
            }
        }

        val selectedSigilId = getSelectedSigilId()
        val translationKey = "witchery.sigil.${selectedSigilId?.path ?: "unknown"}"

        guiGraphics.drawCenteredString(
            font,
            Component.translatable(translationKey),
            window.guiScaledWidth / 2,
            baseY + LABEL_Y_OFFSET,
            LABEL_COLOR
        )
    }

    fun onClose() {
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return

        // The main hand is preferred, and the off hand is used only when the main hand holds no
        // quill.
        val hand = if (player.mainHandItem.`is`(WitcheryItems.PALEVINE_QUILL.get())) {
            InteractionHand.MAIN_HAND
        } else {
            InteractionHand.OFF_HAND
        }

        val quill = player.getItemInHand(hand)
        if (!quill.`is`(WitcheryItems.PALEVINE_QUILL.get())) return

        // Nothing is sent when no sigils are known.
        val selectedSigil = getSelectedSigilId() ?: return

        mc.connection?.send(
            ServerboundCustomPayloadPacket(
                QuillVariantC2SPayload(
                    player.uuid,
                    selectedSigil,
                    hand
                )
            )
        )
    }
}
