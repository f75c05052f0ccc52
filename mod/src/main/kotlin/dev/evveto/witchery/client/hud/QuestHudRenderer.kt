package dev.evveto.witchery.client.hud

/**
 * The quest HUD's state on the client: its key shows or hides it, and each tick it fades a step
 * toward shown or hidden instead of popping in or out.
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
}
