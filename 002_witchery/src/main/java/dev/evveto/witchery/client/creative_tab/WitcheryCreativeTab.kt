/*
 * Lays out the items of the creative tab in a 9-column grid, with a blank row above each banner's
 * items that is used as that banner's header, and then paints the headers over those rows.
 * buildContents must run first: it fills bannerStartRows and itemToBanner, which renderBanners,
 * isBannerRow and tooltipBannerFor read. setCurrentRow passes in the scroll offset so that grid
 * rows can be mapped to the visible rows. Headers only appear when the config flag is on and more
 * than one banner is registered.
 */
package dev.evveto.witchery.client.creative_tab

import dev.evveto.witchery.Config
import dev.evveto.witchery.core.registry.WictheryBannerRegistry
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen
import net.minecraft.network.chat.Component
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.resources.Identifier
import net.minecraft.world.item.CreativeModeTab
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import java.util.function.Consumer
import kotlin.math.ceil

object WitcheryCreativeTab {
    var creativeTab: CreativeModeTab? = null

    /**
     * The grid row shown at the top of the slot area; renderBanners subtracts it and isBannerRow
     * adds it to turn grid rows into screen rows and back.
     */
    private var currentRow: Int = 0
    /**
     * Maps each banner id to the grid row of its header; it is filled only when headers are in
     * use.
     */
    private val bannerStartRows = Object2IntOpenHashMap<Identifier>()
    /**
     * If the same item appears under more than one banner, the banner placed last wins.
     */
    private val itemToBanner = HashMap<Item, TabBanner>()

    fun setCurrentRow(row: Int) {
        currentRow = row
    }

    fun buildContents(
        parameters: CreativeModeTab.ItemDisplayParameters,
        display: Consumer<ItemStack>,
        search: Consumer<ItemStack>
    ) {
        // Both maps are rebuilt from scratch so that rows and owners from an earlier build do not
        // stay behind.
        bannerStartRows.clear()
        itemToBanner.clear()

        WictheryBannerRegistry.invalidateAll()

        val banners = WictheryBannerRegistry.sorted()
        val useHeaders = banners.size > 1 && Config.ENABLE_CREATIVE_TAB_BANNERS.get()

        if (useHeaders) {
            // One full row of nine empty slots keeps grid row 0 free for the first banner's
            // header.
            repeat(9) { display.accept(ItemStack.EMPTY) }
        }

        // Worked example: the first banner has 20 stacks, so its header is row 0, ceil(20/9)=3
        // item rows fill rows 1 to 3, and gridRow becomes 4 for the next header.
        var gridRow = 0
        for ((i, banner) in banners.withIndex()) {
            val stacks = banner.resolvedEntries(parameters.holders())
                .flatMap { listOf(it.stack) + it.extras }

            stacks.forEach { itemToBanner[it.item] = banner }
            // Empty padding only goes to display, so the search list holds just real stacks.
            stacks.forEach { display.accept(it); search.accept(it) }

            if (useHeaders) {
                bannerStartRows[banner.id] = gridRow
                val tabFilledRows = ceil(stacks.size / 9.0).toInt()
                gridRow += tabFilledRows + 1

                if (i != banners.lastIndex) {
                    // Pad out the current row, then leave one empty row for the next banner's header
                    val remainder = stacks.size % 9
                    // With 20 stacks the remainder is 2, so 7 blanks finish row 3 and then 9 more
                    // fill header row 4, 16 in all. This value is 0 to 8, so the next line always
                    // adds 9.
                    val genericTabFillerSlots = if (remainder == 0) 0 else 9 - remainder
                    val fillerSlots = if (genericTabFillerSlots < 9) genericTabFillerSlots + 9 else genericTabFillerSlots
                    repeat(fillerSlots) { display.accept(ItemStack.EMPTY) }
                }
            }
        }
    }

    fun renderBanners(
        screen: CreativeModeInventoryScreen,
        graphics: GuiGraphicsExtractor
    ) {
        if (!Config.ENABLE_CREATIVE_TAB_BANNERS.get()) return
        if (WictheryBannerRegistry.sorted().size <= 1) return
        // The offsets 8 and 17 are where the slot grid starts in the screen; each slot row is 18
        // pixels tall and a banner spans 162 pixels, which is nine slots.
        val originX = screen.guiLeft + 8
        val originY = screen.guiTop + 17

        for (banner in WictheryBannerRegistry.sorted()) {
            val startRow = bannerStartRows.getInt(banner.id)
            if (startRow < 0) continue

            val visibleRow = startRow - currentRow
            // Only the five slot rows on screen are drawn, so headers scrolled out of view are
            // skipped.
            if (visibleRow !in 0..4) continue

            val rowY = originY + visibleRow * 18
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, banner.sprite(), originX, rowY, 162, 18)
            drawBannerLabel(
                graphics, banner.label(),
                banner.labelColor(), banner.labelColorSecondary(),
                originX + 5, rowY + 5
            )
        }
    }

    fun isBannerRow(mouseX: Int, mouseY: Int, screenLeft: Int, screenTop: Int): Boolean {
        if (!Config.ENABLE_CREATIVE_TAB_BANNERS.get()) return false
        if (WictheryBannerRegistry.sorted().size <= 1) return false
        val relY = mouseY - (screenTop + 17)
        // The horizontal check keeps the mouse within the 162-pixel grid. The grid row is the
        // screen row relY/18 plus the scroll offset, and it counts as a banner row if any banner
        // header starts there.
        if (relY < 0 || mouseX < screenLeft + 8 || mouseX > screenLeft + 170) return false
        return (relY / 18 + currentRow) in bannerStartRows.values
    }

    /**
     * Returns null for items that the last build did not place.
     */
    fun tooltipBannerFor(item: Item): TabBanner? = itemToBanner[item]

    // Draws the label one pixel row at a time to get a vertical color gradient
    private fun drawBannerLabel(
        graphics: GuiGraphicsExtractor, text: Component,
        top: Int, bottom: Int, x: Int, y: Int
    ) {
        val font = Minecraft.getInstance().font
        val width = font.width(text)
        val height = font.lineHeight
        for (row in 0 until height) {
            // t runs from 0 on the top pixel row to 1 on the bottom; the lower bound of 1 avoids
            // dividing by zero for a one-pixel font. With lineHeight 9, t is row/8.
            val t = row.toFloat() / (height - 1).coerceAtLeast(1)
            val color = lerpColor(top, bottom, t)
            // The whole string is drawn each pass, but the scissor keeps only one pixel row, so
            // every row gets its own blended colour.
            graphics.enableScissor(x, y + row, x + width, y + row + 1)
            graphics.drawString(font, text, x, y, color, false)
            graphics.disableScissor()
        }
    }

    /**
     * Each ARGB channel is blended on its own; ushr keeps a negative colour's sign bits out of the
     * shifted channels. Example: alphas 0xFF and 0x4B at t=0.5 give 255-90=165.
     */
    private fun lerpColor(c1: Int, c2: Int, t: Float): Int {
        val a = lerp((c1 ushr 24) and 0xFF, (c2 ushr 24) and 0xFF, t)
        val r = lerp((c1 ushr 16) and 0xFF, (c2 ushr 16) and 0xFF, t)
        val g = lerp((c1 ushr 8) and 0xFF, (c2 ushr 8) and 0xFF, t)
        val b = lerp(c1 and 0xFF, c2 and 0xFF, t)
        return (a shl 24) or (r shl 16) or (g shl 8) or b
    }

    /**
     * toInt truncates, and for t in 0..1 the result stays between a and b.
     */
    private fun lerp(a: Int, b: Int, t: Float): Int = (a + (b - a) * t).toInt()
}
