/*
 * Registry of HUD elements for a position editor. Each entry holds an id, an editor label, a box
 * size with offsets, and a function that computes the default position from screen width and
 * height. The init block registers the built-in entries, and the LinkedHashMap keeps all() in
 * registration order. defaultFor resolves a default coordinate and falls back to (0, 0) for
 * unknown ids.
 */
package dev.evveto.witchery.core.registry

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.client.hud.HudPositionData
import net.minecraft.network.chat.Component
import net.minecraft.resources.Identifier

object WitcheryDraggableHuds {
    val INFUSION = Witchery.id("infusion")
    val MANIFESTATION = Witchery.id("manifestation")
    val BARK_BELT = Witchery.id("bark_belt")
    val QUEST_HUD = Witchery.id("quest_hud")
    val SUN = Witchery.id("sun")
    val BAT_FORM = Witchery.id("bat_form")
    val BLOOD_SENSE = Witchery.id("blood_sense")

    /**
     * Both box offsets default to -4. defaultPos takes screen width first, then height.
     */
    class Entry(
        val id: Identifier,
        val label: Component,
        val boxWidth: Int,
        val boxHeight: Int,
        val boxOffsetX: Int = -4,
        val boxOffsetY: Int = -4,
        val defaultPos: (screenWidth: Int, screenHeight: Int) -> HudPositionData.Coord,
    )

    private val entries = LinkedHashMap<Identifier, Entry>()

    fun register(entry: Entry) {
        // Registering an existing id replaces that entry but keeps its original place in iteration
        // order.
        entries[entry.id] = entry
    }

    /**
     * Returns the map's live values view, not a copy.
     */
    fun all(): Collection<Entry> = entries.values
    fun get(id: Identifier): Entry? = entries[id]

    fun defaultFor(id: Identifier, width: Int, height: Int): HudPositionData.Coord {
        // An unregistered id yields Coord(0, 0).
        return entries[id]?.defaultPos?.invoke(width, height)
            ?: HudPositionData.Coord(0, 0)
    }

    init {
        // On a 480-high screen this gives (10, 217), because 240 - 23 = 217.
        register(Entry(INFUSION, Component.translatable("witchery.hud_editor.infusion"), 23, 55) { _, sh -> HudPositionData.Coord(10, sh / 2 - 23) })
        register(Entry(MANIFESTATION, Component.translatable("witchery.hud_editor.manifestation"), 20, 32) { _, sh -> HudPositionData.Coord(28, sh / 2 - 12) })
        // Integer division rounds down. For a width of 427, the x value is 213 - 90 = 123.
        register(Entry(BARK_BELT, Component.translatable("witchery.hud_editor.bark_bet"), 88, 16) { sw, sh -> HudPositionData.Coord(sw / 2 - 90, sh - 48) })
        register(Entry(QUEST_HUD, Component.translatable("witchery.hud_editor.quests"), 64, 64) { _, _ -> HudPositionData.Coord(43, 7) })
        register(Entry(SUN, Component.translatable("witchery.hud_editor.sun"), 24, 24) { sw, sh -> HudPositionData.Coord(sw / 2 - 8, sh - 56) })
        register(Entry(BAT_FORM, Component.translatable("witchery.hud_editor.bat_form"), 50, 12) { sw, sh -> HudPositionData.Coord(sw / 2 - 83, sh - 46) })
        // Only this entry overrides boxOffsetX (-38); boxOffsetY stays -4. On a 640x360 screen it
        // defaults to (333, 189).
        register(Entry(BLOOD_SENSE, Component.translatable("witchery.hud_editor.blood_sense"), 56, 20, -38) { sw, sh -> HudPositionData.Coord(sw / 2 + 13, sh / 2 + 9) })
    }
}
