/*
 * Plays a player using the mod's items on blocks through the server game mode, then reads the
 * world and the player's test client to see what was placed, written and drawn. The first test
 * places plants and signs along a dirt row at z 23000. It sends a sign-edit packet from the
 * client, renders one frame and inspects the render submits. It then hatches two eggs and checks
 * that the altar item places nothing. The second test reads the sign items' definition and model
 * files from the classpath assets.
 */
package dev.evveto.witchery.content.item

import com.google.gson.JsonParser
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.Witchery
import dev.evveto.witchery.content.entity.OwlEntity
import dev.evveto.witchery.content.entity.SpectreEntity
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.network.protocol.game.ServerboundSignUpdatePacket
import net.minecraft.server.packs.resources.ClasspathResourceManager
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.level.block.entity.SignBlockEntity
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A player places the mod's plants and signs from their items, writes on a sign that their client then draws, and hatches creatures from eggs. */
class PlacingItemsTest {
    private val server = TestHost.server
    private val level = server.overworld()

    @Test
    fun `items place their blocks and signs, a written sign is drawn with its text, and eggs hatch their creatures`() {
        val player = server.placeNewPlayer("placer")
        val ground = BlockPos(0, 64, 23000)
        player.snapTo(3.5, 65.0, 23003.5)
        (0..7).forEach { level.setBlockAndUpdate(ground.offset(it, 0, 0), Blocks.DIRT.defaultBlockState()) }
        // Puts a fresh single stack in the main hand and uses it on the given face. An empty hand
        // afterwards shows the one item was used up.
        fun use(item: Item, pos: BlockPos, face: Direction = Direction.UP) {
            player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(item))
            player.gameMode.useItemOn(InteractionHand.MAIN_HAND, pos, face)
            assertTrue(player.mainHandItem.isEmpty)
        }
        use(WitcheryItems.WILD_BRAMBLE.get(), ground)
        use(WitcheryItems.ENDER_BRAMBLE.get(), ground.offset(1, 0, 0))
        use(WitcheryItems.WISPY_COTTON.get(), ground.offset(2, 0, 0))
        use(WitcheryItems.ROWAN_SIGN.get(), ground.offset(3, 0, 0))
        // Used on the south face of the x 4 block, so the sign goes into the neighbouring block to
        // the south, where it has to be the wall hanging variant.
        use(WitcheryItems.ALDER_HANGING_SIGN.get(), ground.offset(4, 0, 0), Direction.SOUTH)
        // The blocks above x 0..3 are compared in order against the four items placed there.
        assertEquals(listOf(WitcheryBlocks.WILD_BRAMBLE, WitcheryBlocks.ENDER_BRAMBLE, WitcheryBlocks.WISPY_COTTON, WitcheryBlocks.ROWAN_SIGN).map { it.get() },
            (0..3).map { level.getBlockState(ground.offset(it, 0, 0).above()).block })
        val hanging = ground.offset(4, 0, 0).relative(Direction.SOUTH)
        assertEquals(WitcheryBlocks.ALDER_WALL_HANGING_SIGN.get(), level.getBlockState(hanging).block)

        // The player writes on the front of the rowan sign; their client gets both signs with their text and draws them.
        val sign = ground.offset(3, 0, 0).above()
        // The client reached through the player's connection sends its packets back to this
        // server.
        val client = player.connection.client()
        client.connection.send(ServerboundSignUpdatePacket(sign, true, "Here lies", "a witch", "", ""))
        // The server applies the edit as soon as the packet is sent, with no tick needed.
        // getMessage(1, false) reads the second line, unfiltered.
        assertEquals("a witch", (level.getBlockEntity(sign) as SignBlockEntity).frontText.getMessage(1, false).string)
        // One server tick before rendering, so the client has the sign's new text when it draws
        // the frame.
        server.tickServer()
        client.gameRenderer.render()
        val submits = client.gameRenderer.levelSubmits
        // Only render types whose names contain "signs" are kept. They are compared as a set, so
        // order and repeats do not matter.
        assertEquals(setOf("entity_cutout[witchery:textures/entity/signs/rowan.png]", "entity_cutout[witchery:textures/entity/signs/hanging/alder.png]"),
            submits.parts.map { it.renderType.toString() }.filter { "signs" in it }.toSet())
        // Only the two written lines come through, in order. The empty third and fourth lines
        // submit no text.
        assertEquals(listOf("Here lies", "a witch"), submits.texts.map { it.text })

        use(WitcheryItems.OWL_SPAWN_EGG.get(), ground.offset(5, 0, 0))
        use(WitcheryItems.SPECTRE_SPAWN_EGG.get(), ground.offset(6, 0, 0))
        // Keeps the entities that stand in the block directly above x 5 or x 6.
        val hatched = level.getEntities().filter { it.blockPosition() == ground.offset(5, 0, 0).above() || it.blockPosition() == ground.offset(6, 0, 0).above() }
        assertEquals(listOf(OwlEntity::class, SpectreEntity::class), hatched.map { it::class })

        // The altar is formed from its blocks, never set down: its item places nothing.
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.ALTAR.get()))
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground.offset(7, 0, 0), Direction.UP)
        // The block above x 7 stays air, and the altar item is still in the player's hand.
        assertTrue(level.getBlockState(ground.offset(7, 1, 0)).isAir && player.mainHandItem.`is`(WitcheryItems.ALTAR.get()))
    }

    @Test
    fun `the sign items ship flat item definitions and models, as the mod's other flat items`() {
        // Resources are looked up on the test class loader under the assets root.
        val assets = ClasspathResourceManager(javaClass.classLoader, "assets")
        for (wood in listOf("rowan", "alder", "hawthorn")) for (kind in listOf("sign", "hanging_sign")) {
            // Three woods times two kinds gives six items. Each one's item definition must name
            // its own flat item model under model.model, and that model file must exist.
            val definition = assets.getResource(Witchery.id("items/${wood}_$kind.json")).get().openAsReader().use { JsonParser.parseReader(it) }
            assertEquals("witchery:item/${wood}_$kind", definition.asJsonObject["model"].asJsonObject["model"].asString)
            assertTrue(assets.getResource(Witchery.id("models/item/${wood}_$kind.json")).isPresent)
        }
    }
}
