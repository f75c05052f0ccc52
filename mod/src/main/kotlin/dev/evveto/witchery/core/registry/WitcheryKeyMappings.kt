package dev.evveto.witchery.core.registry

import com.mojang.blaze3d.platform.InputConstants
import net.minecraft.client.KeyMapping
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent

/**
 * The mod's keys, listed under Gameplay in the controls once registered on the client. Their
 * presses are consumed each client tick by WitcheryNeoEvents and HudEditorScreen.
 */
object WitcheryKeyMappings {
    /** Opens the selection screen of the player's abilities. */
    val OPEN_ABILITY_SELECTION = KeyMapping("key.witchery.open_ability_selection", InputConstants.KEY_R, KeyMapping.Category.GAMEPLAY)

    /** Takes the player off the broom (sneak steers the broom down instead). */
    val BROOM_DISMOUNT_KEYMAPPING = KeyMapping("key.witchery.broom_dismount", InputConstants.KEY_Z, KeyMapping.Category.GAMEPLAY)

    /** Shows or hides the quest HUD. */
    val TOGGLE_QUEST_HUD = KeyMapping("key.witchery.toggle_quest_hud", InputConstants.KEY_J, KeyMapping.Category.GAMEPLAY)

    /** Opens the editor where the mod's HUD elements are dragged into place. */
    val OPEN_HUD_EDITOR = KeyMapping("key.witchery.open_hud_editor", InputConstants.KEY_H, KeyMapping.Category.GAMEPLAY)

    fun register(event: RegisterKeyMappingsEvent) {
        event.register(OPEN_ABILITY_SELECTION)
        event.register(BROOM_DISMOUNT_KEYMAPPING)
        event.register(TOGGLE_QUEST_HUD)
        event.register(OPEN_HUD_EDITOR)
    }
}
