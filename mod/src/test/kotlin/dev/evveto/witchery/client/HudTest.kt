/*
 * Tests the mod's HUD as a joined player's client sees it, by pressing keys and moving the mouse
 * on that client and then reading back what it drew. The fade test reads the quest HUD renderer's
 * shared alpha after whole client ticks. The editor test opens the HUD editor, renders one frame,
 * reads the quest box's fill rectangle and closes the editor again. Because the position dropped
 * in the editor is kept, the second reading depends on the drag made between the two readings.
 */
package dev.evveto.witchery.client

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.hud.QuestHudRenderer
import dev.evveto.witchery.client.screen.HudEditorScreen
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test

/** The mod's HUD on a joined player's client: the quest HUD's key and the HUD editor. */
class HudTest {
    private val server = TestHost.server

    private fun client(name: String): Minecraft = server.placeNewPlayer(name).connection.client()

    @Test
    fun `the quest HUD key fades the HUD out over ten ticks, and a second press fades it back in`() {
        val client = client("hud_quester")
        client.keyboardHandler.keyPress(InputConstants.KEY_J, 1)
        // Ten ticks take the alpha from 1 to 0, so each tick moves it by 0.1.
        repeat(10) { client.tick() }
        assertEquals(0f, QuestHudRenderer.alpha, 1e-4f)
        client.keyboardHandler.keyPress(InputConstants.KEY_J, 1)
        client.tick()
        // After the second press, one tick brings the alpha from 0 up one step to 0.1; nine more
        // reach 1.
        assertEquals(0.1f, QuestHudRenderer.alpha, 1e-4f)
        repeat(9) { client.tick() }
        assertEquals(1f, QuestHudRenderer.alpha, 1e-4f)
    }

    @Test
    fun `a HUD box dragged in the editor stays where it was dropped when the editor opens again`() {
        val client = client("hud_editor")
        // The quest HUD sits at (43, 7) by default; its 64x64 box starts 4 pixels up and left of it.
        fun questBox(): GuiGraphicsExtractor.Fill {
            client.keyboardHandler.keyPress(InputConstants.KEY_H, 1)
            client.tick()
            assertInstanceOf(HudEditorScreen::class.java, client.screen)
            client.gameRenderer.render()
            // The box is the fourth fill the editor submits in its frame, and Escape is pressed
            // only after it has been read, so each call leaves the editor closed.
            return client.gameRenderer.screenGraphics.fills[3].also { client.keyboardHandler.keyPress(ESCAPE, 1) }
        }
        // Worked: the HUD at (43, 7) gives a box from (39, 3) to (39 + 64, 3 + 64) = (103, 67).
        assertEquals(GuiGraphicsExtractor.Fill(39, 3, 103, 67, 0x80FFFFFF.toInt()), questBox())

        client.keyboardHandler.keyPress(InputConstants.KEY_H, 1)
        client.tick()
        // The press at (50, 10) is inside the default box, so it grabs the box; the last move, to
        // (60, 30), sets the drop offset.
        client.mouseHandler.onPress(50.0, 10.0)
        client.mouseHandler.onMove(55.0, 20.0)
        client.mouseHandler.onMove(60.0, 30.0)
        client.mouseHandler.onRelease()
        client.keyboardHandler.keyPress(ESCAPE, 1)

        // The drop offset is (60 − 50, 30 − 10) = (10, 20), so the box moves from (39, 3, 103, 67)
        // to (49, 23, 113, 87).
        assertEquals(GuiGraphicsExtractor.Fill(49, 23, 113, 87, 0x80FFFFFF.toInt()), questBox())
    }

    private companion object {
        /** GLFW's Escape, which closes the open screen. */
        const val ESCAPE = 256
    }
}
