/*
 * Checks client-side visual registrations through the real client of a player joined to the
 * TestHost server. The checks cover block colour handlers, the potion tint source decoded as a
 * model would declare it, and fluid type render extensions. They also cover tooltip components
 * drawn into a capturing graphics object whose fills are then inspected.
 */
package dev.evveto.witchery.client

import com.google.gson.JsonParser
import com.mojang.serialization.JsonOps
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.tooltip.BloodPoolComponent
import dev.evveto.witchery.client.tooltip.UrnTooltipComponent
import dev.evveto.witchery.content.recipe.ItemStackWithColor
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import dev.evveto.witchery.core.registry.WitcheryFluidTypes
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.color.item.ItemTintSources
import net.minecraft.client.gui.GuiGraphicsExtractor
import net.minecraft.client.gui.GuiGraphicsExtractor.Fill
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent
import net.minecraft.resources.Identifier
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.ItemStackTemplate
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

/** Block and item tints, tooltip images and fluid looks, as a joined player's client looks them up. */
class ClientColoursTest {
    private companion object {
        /**
         * The delegate is lazy, so the player joins once on first use and every test in the class
         * shares that client.
         */
        val client by lazy { TestHost.server.placeNewPlayer("colours").connection.client() }
    }

    @Test
    fun `the infernal chalk and the sacrificial circle are tinted the chalk's dark red, other blocks stay untinted`() {
        val colors = client.blockColors
        // Both blocks return 0x8B0000 for tint indices 0 and 1. Stone has no handler and returns
        // -1, meaning no tint. A null level and position are accepted.
        assertEquals(0x8B0000, colors.getColor(WitcheryBlocks.INFERNAL_CHALK.get().defaultBlockState(), null, null, 0))
        assertEquals(0x8B0000, colors.getColor(WitcheryBlocks.SACRIFICIAL_CIRCLE.get().defaultBlockState(), null, null, 1))
        assertEquals(-1, colors.getColor(Blocks.STONE.defaultBlockState(), null, null, 0))
    }

    @Test
    fun `a witchery potion's model tint is pink until brewed, then the colour of its last ingredient`() {
        // The tint source is decoded from JSON the way an item model would name it, so this also
        // checks its codec registration.
        val tint = ItemTintSources.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString("""{"type": "witchery:potion"}"""))
            .getOrThrow(::IllegalStateException)
        val potion = ItemStack(WitcheryItems.WITCHERY_POTION.get())
        // Unbrewed, the tint is pink 0xFF1464 with full alpha. Once content is set, the last
        // entry's 0x00AA33 wins, again with alpha 0xFF added, and the first entry's white is
        // ignored.
        assertEquals(0xFFFF1464.toInt(), tint.calculate(potion, client.level, null))
        potion.set(WitcheryDataComponents.WITCHERY_POTION_CONTENT.get(), listOf(
            ItemStackWithColor(ItemStackTemplate(Items.BONE), 0xFFFFFF), ItemStackWithColor(ItemStackTemplate(Items.EMERALD), 0x00AA33)))
        assertEquals(0xFF00AA33.toInt(), tint.calculate(potion, client.level, null))
    }

    @Test
    fun `the urn's tooltip shows a slot a level and the blood pool's a bar filled by its share`() {
        val font = client.font
        val urn = ClientTooltipComponent.create(UrnTooltipComponent(3))
        val urnGraphics = GuiGraphicsExtractor(200, 100)
        urn.extractImage(font, 10, 20, urn.getWidth(font), urn.getHeight(font), urnGraphics)
        // Level 3 gives three 18-pixel slots: 54 wide and 20 high, with grey slot fills at x 10,
        // 28 and 46 from a left edge of 10.
        assertEquals(54 to 20, urn.getWidth(font) to urn.getHeight(font))
        assertEquals(listOf(10, 28, 46), urnGraphics.fills.filter { it.color == 0xFF8B8B8B.toInt() }.map { it.x1 })

        val pool = ClientTooltipComponent.create(BloodPoolComponent(30, 120))
        val poolGraphics = GuiGraphicsExtractor(200, 100)
        pool.extractImage(font, 10, 20, pool.getWidth(font), pool.getHeight(font), poolGraphics)
        // 30 of 120 blood is a quarter. The last fill is the red bar from x 10 to 30, 20 pixels
        // wide and 6 high, so a full bar would be 80 wide.
        assertEquals(Fill(10, 20, 30, 26, 0xFFC00000.toInt()), poolGraphics.fills.last())
    }

    @Test
    fun `hollow tears and flowing spirit are drawn with their own textures over water's overlay, tinted pale cyan`() {
        val tears = IClientFluidTypeExtensions.of(WitcheryFluidTypes.HOLLOW_TEARS.get())
        val spirit = IClientFluidTypeExtensions.of(WitcheryFluidTypes.SPIRIT.get())
        assertEquals(Identifier.fromNamespaceAndPath("witchery", "block/hollow_tears_flowing"), tears.flowingTexture)
        assertEquals(Identifier.fromNamespaceAndPath("witchery", "block/flowing_spirit_still"), spirit.stillTexture)
        assertEquals(Identifier.fromNamespaceAndPath("minecraft", "block/water_overlay"), spirit.overlayTexture)
        assertEquals(0xFFAAFFFF.toInt(), tears.tintColor)
    }
}
