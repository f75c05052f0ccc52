/*
 * Renders symbology spells as a JEI recipe category: each page shows the spell's translated name
 * and cost, a grid of direction icons six to a row, and its wrapped description. getHeight sizes
 * every page for the longest grid path in the symbology registry, while draw lays out only the
 * current recipe's rows, so shorter spells leave blank space below. No ingredient slots are added,
 * so all content comes from draw.
 */
package dev.evveto.witchery.integration.jei

import dev.evveto.witchery.Witchery
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySymbologies
import dev.evveto.witchery.integration.jei.wrapper.SymbologyJeiRecipe
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder
import mezz.jei.api.gui.drawable.IDrawable
import mezz.jei.api.gui.ingredient.IRecipeSlotsView
import mezz.jei.api.helpers.IJeiHelpers
import mezz.jei.api.recipe.IFocusGroup
import mezz.jei.api.recipe.RecipeType
import mezz.jei.api.recipe.category.IRecipeCategory
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphics
import net.minecraft.network.chat.Component
import net.minecraft.util.FastColor

class SymbologyRecipeCategory(var guiHelper: IJeiHelpers) : IRecipeCategory<SymbologyJeiRecipe> {

    /**
     * Rows needed by the longest registered grid path, by ceiling division: 13 directions give (13
     * + 5) / 6 = 3 rows. An empty registry falls back to 6 cells, which is one row. Because it is
     * lazy, the registry is read on first use rather than at construction.
     */
    private val maxRows: Int by lazy {
        val maxGridSize = WitcherySymbologies.SYMBOLOGY_REGISTRY.entries
            .maxOfOrNull { it.value.gridPath.size } ?: 6
        val slotsPerRow = CELLS_PER_ROW
        ((maxGridSize + slotsPerRow - 1) / slotsPerRow).coerceAtLeast(1) // Round up to next row
    }

    override fun getRecipeType(): RecipeType<SymbologyJeiRecipe> {
        return WitcheryJeiPlugin.SYMBOLOGY
    }

    override fun getTitle(): Component {
        return Component.translatable("witchery.symbology.category")
    }

    override fun getWidth(): Int {
        return 140
    }

    override fun getHeight(): Int {
        val topOffset = 60
        val bottomPadding = 12
        val slotSize = CELL_SIZE
        val descriptionHeight = 4
        // With 2 rows and a 9-pixel font line this gives 60 + 40 + 12 + 9 + 4 = 125 pixels.
        val totalHeight = topOffset + maxRows * slotSize + bottomPadding + Minecraft.getInstance().font.lineHeight + descriptionHeight
        return totalHeight
    }

    override fun getIcon(): IDrawable {
        return guiHelper.guiHelper.createDrawableItemStack(WitcheryItems.ENT_TWIG.get().defaultInstance)
    }

    override fun setRecipe(builder: IRecipeLayoutBuilder, recipe: SymbologyJeiRecipe, focuses: IFocusGroup) {

    }

    override fun draw(
        recipe: SymbologyJeiRecipe,
        recipeSlotsView: IRecipeSlotsView,
        guiGraphics: GuiGraphics,
        mouseX: Double,
        mouseY: Double
    ) {
        val minecraft = Minecraft.getInstance()
        val font = minecraft.font

        // Symbology Name
        val titleComponent = Component.translatable("witchery.symbology." + recipe.spell.id.path)
        val titleWidth = font.width(titleComponent)
        // Centred horizontally at the top; -1 is opaque white in ARGB.
        guiGraphics.drawStringWithBackdrop(font, titleComponent, width / 2 - titleWidth / 2, 0, titleWidth, -1)

        // Cost
        val costText = Component.translatable("witchery.symbology.cost", recipe.spell.cost)
        val costWidth = font.width(costText)
        guiGraphics.drawStringWithBackdrop(font, costText, width / 2 - costWidth / 2, 10, costWidth, -1)

        // Symbol Rendering
        val startX = (width - 6 * 20) / 2 // Center the grid of six 20px cells
        var startY = 24

        for ((index, direction) in recipe.spell.gridPath.withIndex()) {
            // Wraps the path into rows of six: index 7 lands in column 1, row 1, and is drawn at
            // (30, 44) because startX is (140 - 120) / 2 = 10.
            val slotX = index % 6
            val slotY = index / 6

            val x = startX + slotX * 20
            val y = startY + slotY * 20
            val string = direction.name.lowercase()
            // Each direction's lowercased enum name picks its texture; the whole 16x16 image is
            // drawn inside a 20-pixel cell, leaving a 4-pixel gap.
            guiGraphics.blit(
                Witchery.id("textures/gui/symbology/$string.png"),
                x,
                y,
                16,
                16,
                0.0f,
                0.0f,
                16,
                16,
                16,
                16
            )
        }

        // Description
        val gridHeight = ((recipe.spell.gridPath.size + 6 - 1) / 6).coerceAtLeast(1) // Number of rows, rounding up, at least one
        val descriptionY = startY + gridHeight * 20 + 4 // Add padding below the slots
        val descriptionComponent = Component.translatable("witchery.symbology.${recipe.spell.id.path}.description")
        val maxWidth = 140

        // Wraps the description to the category width; the lines are stacked 9 pixels apart, so
        // textHeight matches the loop below.
        val lines = font.split(descriptionComponent, maxWidth)
        val textWidth = lines.maxOf { font.width(it) }
        val textHeight = lines.size * 9

        val backgroundColor = Minecraft.getInstance().options.getBackgroundColor(0.0f)
        // A backdrop is filled only when the options give a non-zero background colour, padded 2
        // pixels around the text block; multiplying by -1 (white) keeps that colour unchanged.
        if (backgroundColor != 0) {
            val backgroundX = width / 2 - textWidth / 2
            guiGraphics.fill(
                backgroundX - 2, descriptionY - 2,
                backgroundX + textWidth + 2, descriptionY + textHeight + 2,
                FastColor.ARGB32.multiply(backgroundColor, -1)
            )
        }

        var textY = descriptionY
        for (line in lines) {
            guiGraphics.drawCenteredString(font, line, width / 2, textY, -1)
            textY += 9
        }
    }

    companion object {
        /**
         * Cell pitch and row length used to size the category height.
         */
        private const val CELL_SIZE = 20
        private const val CELLS_PER_ROW = 6
    }

}
