package dev.evveto.witchery.client.hud

import dev.evveto.witchery.core.registry.WitcheryDraggableHuds
import dev.evveto.witchery.feature.affliction.vampire.VampireLeveling
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfLeveling
import dev.evveto.witchery.feature.affliction.werewolf.WerewolfPlayerAttachment
import net.minecraft.client.Minecraft
import net.minecraft.network.chat.Component
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.client.event.RenderGuiEvent

/**
 * The quest HUD on the client: the progress of the player's affliction quest (a level-1 vampire's
 * nights lived through, a level-7 werewolf's wolves tamed), drawn where the HUD editor put its box.
 * Its key shows or hides it, and each tick it fades a step toward shown or hidden instead of
 * popping in or out.
 */
object QuestHudRenderer {
    private const val FADE_STEP = 0.1f

    private var visible = true

    /** How far the HUD has faded in: 0 hidden, 1 fully shown. */
    var alpha = 1f
        private set

    fun toggle() {
        visible = !visible
    }

    fun tick() {
        // Ten ticks take it from hidden to shown or back.
        alpha = if (visible) (alpha + FADE_STEP).coerceAtMost(1f) else (alpha - FADE_STEP).coerceAtLeast(0f)
    }

    fun onRenderGui(event: RenderGuiEvent.Post) {
        val player = Minecraft.getInstance().player ?: return
        val text = questProgress(player) ?: return
        if (alpha <= 0f) return
        val graphics = event.guiGraphics
        val pos = HudPositionData.get(WitcheryDraggableHuds.QUEST_HUD, graphics.guiWidth(), graphics.guiHeight())
        graphics.drawString(Minecraft.getInstance().font, text, pos.x, pos.y, ((alpha * 255).toInt() shl 24) or 0xFFFFFF, true)
    }

    /** The quest the player's synced affliction is on, as "done/needed", or null when it is on none held. */
    private fun questProgress(player: Player): Component? {
        val vampire = VampirePlayerAttachment.getData(player)
        if (vampire.level == 1) return Component.literal("${vampire.nightCount}/${VampireLeveling.NIGHTS_TO_LIVE}")
        val werewolf = WerewolfPlayerAttachment.getData(player)
        if (werewolf.level == 7) return Component.literal("${werewolf.wolvesTamed}/${WerewolfLeveling.WOLVES_TO_TAME}")
        return null
    }
}
