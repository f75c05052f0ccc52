/*
 * Renders each symbology spell as a JEI page: centered title and cost, a grid of direction icons
 * tracing the spell's path, and a wrapped description with an optional backdrop. No slots are
 * declared, so draw does all the painting. Height is the same for every page and is sized from the
 * longest path in the registry, which maxRows computes lazily once.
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
import mezz.jei.api.recipe.category.IRecipeCategory
import mezz.jei.api.recipe.types.IRecipeType
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.network.chat.Component
import net.minecraft.util.ARGB

class SymbologyRecipeCategory(var guiHelper: IJeiHelpers) : IRecipeCategory<SymbologyJeiRecipe> {

    override fun getRecipeType(): IRecipeType<SymbologyJeiRecipe> {
        return WitcheryJeiPlugin.SYMBOLOGY
    }

    override fun getTitle(): Component {
        return Component.translatable("witchery.symbology.category")
    }

    override fun getWidth(): Int = 140
    /**
     * Reserves room for maxRows grid rows, not the current recipe's rows, so every page has the
     * same height. For example, a longest path of 13 cells gives 3 rows, which is 60 pixels of
     * grid.
     */
    override fun getHeight(): Int {
        val gridHeight = maxRows * CELL_SIZE
        return 60 + gridHeight + 12 + Minecraft.getInstance().font.lineHeight + 4
    }

    override fun getIcon(): IDrawable {
        return guiHelper.guiHelper.createDrawableItemStack(WitcheryItems.ENT_TWIG.get().defaultInstance)
    }

    /**
     * Left empty: the page has no ingredient slots.
     */
    override fun setRecipe(
        builder: IRecipeLayoutBuilder,
        recipe: SymbologyJeiRecipe,
        focuses: IFocusGroup
    ) {

    }


    override fun draw(
        recipe: SymbologyJeiRecipe,
        recipeSlotsView: IRecipeSlotsView,
        guiGraphics: GuiGraphicsExtractor,
        mouseX: Double,
        mouseY: Double
    ) {
        val font = Minecraft.getInstance().font

        val title = Component.translatable("witchery.symbology.${recipe.spell.id.path}")
        val titleW = font.width(title)
        guiGraphics.textWithBackdrop(
            font,
            title,
            width / 2 - titleW / 2,
            0,
            titleW,
            -1
        )

        val cost = Component.translatable("witchery.symbology.cost", recipe.spell.cost)
        val costW = font.width(cost)
        guiGraphics.textWithBackdrop(
            font,
            cost,
            width / 2 - costW / 2,
            10,
            costW,
            -1
        )

        val perRow = CELLS_PER_ROW
        val gridTotalWidth = perRow * CELL_SIZE

        val startX = (width - gridTotalWidth) / 2
        val startY = 24

        val path = recipe.spell.gridPath

        // Cells fill left to right and wrap every six. Index 7 lands in row 1, column 1, at
        // startX+20, startY+20. The icon file is chosen from the direction's lowercased name.
        for (i in path.indices) {
            val dir = path[i]
            val row = i / perRow
            val col = i % perRow

            // compute pixel position for this cell
            val px = startX + col * CELL_SIZE
            val py = startY + row * CELL_SIZE

            // render
            guiGraphics.blit(
                RenderPipelines.GUI_TEXTURED,
                Witchery.id("textures/gui/symbology/${dir.name.lowercase()}.png"),
                px,
                py,
                0f,
                0f,
                16,
                16,
                16,
                16,
                16,
                16
            )
        }

        val descriptionCount = recipe.spell.gridPath.size
        // Ceiling division: 7 cells gives (7+5)/6 = 2 rows. An empty path still counts as one row,
        // so the description does not overlap the cost line.
        val descRows = ((descriptionCount + CELLS_PER_ROW - 1) / CELLS_PER_ROW).coerceAtLeast(1)

        // Placed under this recipe's own grid, so a short path leaves unused space at the bottom
        // of the fixed-height page.
        val descStartY = startY + descRows * CELL_SIZE + 4

        val description = Component.translatable("witchery.symbology.${recipe.spell.id.path}.description")
        val maxWidth = width
        val textLines = font.split(description, maxWidth)

        // centered description block
        val longest = textLines.first().let(font::width).let { first ->
            textLines.drop(1).fold(first) { maxW, line ->
                val w = font.width(line)
                if (maxW < w) w else maxW
            }
        }

        // Uses a 9-pixel step per line, the same step the drawing loop below uses. Change both
        // together.
        val totalHeight = textLines.size * 9

        val textBackgroundColor = Minecraft.getInstance().options.getBackgroundColor(0f)
        // A zero background colour means no backdrop is drawn. Otherwise the box is padded by 2
        // pixels on every side.
        if (textBackgroundColor != 0) {
            val bgX = width / 2 - longest / 2
            val bgY = descStartY

            guiGraphics.fill(
                bgX - 2,
                bgY - 2,
                bgX + longest + 2,
                bgY + totalHeight + 2,
                ARGB.multiply(textBackgroundColor, -1)
            )
        }



        var lyStart = descStartY
        for (line in textLines) {
            guiGraphics.centeredText(
                font,
                line,
                width / 2,
                lyStart,
                -1
            )
            lyStart += 9
        }
    }

    /**
     * Computed on first use. If the registry is empty, it falls back to CELLS_PER_ROW, which gives
     * one row.
     */
    private val maxRows: Int by lazy {
        val maxRequired = WitcherySymbologies.SYMBOLOGY_REGISTRY.entrySet().maxOfOrNull { it.value.gridPath.size } ?: CELLS_PER_ROW
        ((maxRequired + CELLS_PER_ROW - 1) / CELLS_PER_ROW).coerceAtLeast(1)
    }

    companion object {
        /**
         * Each 16-pixel icon sits in a 20-pixel cell, which leaves a 4-pixel gap between icons.
         */
        private const val CELL_SIZE = 20
        private const val CELLS_PER_ROW = 6
    }
}
