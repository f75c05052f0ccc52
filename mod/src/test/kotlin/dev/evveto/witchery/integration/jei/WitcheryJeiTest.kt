/*
 * Starts JEI on the client of a joined player and reads back what the mod's plugin registered.
 * That covers the symbology category with one recipe per spell, ritual, oven and crafting recipes
 * synced from the server, and how the symbology category draws a spell. The lazy jei runtime is
 * created by whichever test reads it first and is shared by the rest.
 */
package dev.evveto.witchery.integration.jei

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.core.registry.WitcherySymbologies
import mezz.jei.api.constants.RecipeTypes
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.library.startup.JeiStarter
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.network.chat.Component
import net.minecraft.world.item.Items
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class WitcheryJeiTest {
    companion object {
        /** JEI starting on a joined player's client. */
        private val jei by lazy {
            // The client has to be set before JEI starts, so JEI starts on this player's client.
            Minecraft.setInstance(TestHost.server.placeNewPlayer("jei_reader").connection.client())
            JeiStarter.start()
        }
    }

    @Test
    fun `JEI finds the plugin, which registers the symbology category with every spell`() {
        assertEquals(WitcheryJeiPlugin.SYMBOLOGY, jei.recipeManager.getRecipeCategory(WitcheryJeiPlugin.SYMBOLOGY).recipeType)
        // The recipes hold the same spells in the same order as the registry, one recipe each.
        assertEquals(WitcherySymbologies.SYMBOLOGY_REGISTRY.stream().toList(), jei.recipeManager.getRecipes(WitcheryJeiPlugin.SYMBOLOGY).map { it.spell })
    }

    @Test
    fun `the recipes the server syncs as the player joins reach JEI's recipe manager`() {
        assertTrue(Witchery.id("ritual/bread_offering") in jei.recipeManager.getRecipes(WitcheryJeiPlugin.RITUAL).map { it.id })
        assertTrue(jei.recipeManager.getRecipes(WitcheryJeiPlugin.OVEN).any { it.result.create().`is`(Items.COOKED_BEEF) })
        assertTrue(Witchery.id("taglock_binding") in jei.recipeManager.getRecipes(RecipeTypes.CRAFTING).map { it.id().identifier() })
    }

    @Test
    fun `the symbology category lays out a spell's path six cells a row, its description under the grid`() {
        val lightEater = jei.recipeManager.getRecipes(WitcheryJeiPlugin.SYMBOLOGY).first { it.spell.id == Witchery.id("light_eater") }
        // A 320x240 surface that records blits, texts and fills for the checks below.
        val gui = GuiGraphicsExtractor(320, 240)
        jei.recipeManager.getRecipeCategory(WitcheryJeiPlugin.SYMBOLOGY).draw(lightEater, object : IRecipeSlotsView {}, gui, 0.0, 0.0)

        assertEquals(8, lightEater.spell.gridPath.size)
        // Cell i sits at x = 10 + (i % 6) * 20, y = 24 + (i / 6) * 20. The eight cells fill row
        // one (y 24, x 10..110) and put two on row two (y 44, x 10 and 30), each drawn with its
        // direction's texture.
        assertEquals(lightEater.spell.gridPath.mapIndexed { i, dir -> Triple("witchery:textures/gui/symbology/${dir.name.lowercase()}.png", 10 + i % 6 * 20, 24 + i / 6 * 20) },
            gui.blits.map { Triple(it.texture.toString(), it.x, it.y) })
        // The title sits at y 0 and the cost at 10. The description sits at 68, below the second
        // grid row, which ends at 64. Translatable texts compare by key.
        assertEquals(listOf("witchery.symbology.light_eater" to 0, "witchery.symbology.cost" to 10, "witchery.symbology.light_eater.description" to 68),
            gui.texts.map { ((it.text as? Component.Translatable)?.key() ?: it.text.string) to it.y })
        // The single fill ends at y 66, between the grid and the description.
        assertEquals(66, gui.fills.single().y1)
    }
}
