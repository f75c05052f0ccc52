/*
 * Builds a scene on the server around one player, steps the server and that player's client
 * together, renders one client frame and checks what the frame submitted. The scene holds mobs, a
 * second player, held items, a grassper holding an arrow, a circle holding a skull and a sigil
 * drawn with a quill. A third client joins later to show that the sigil reaches newcomers too. The
 * test then gives the player vampire and infusion data and moves both HUD boxes in the editor.
 * Before the assertions it puts the boxes back where they started, because their positions are
 * shared by every client in the session.
 */
package dev.evveto.witchery.client

import com.mojang.blaze3d.platform.InputConstants
import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.hud.HudPositionData
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryDraggableHuds
import dev.evveto.witchery.core.registry.WitcheryEntityTypes
import dev.evveto.witchery.core.registry.WitcheryInfusions
import dev.evveto.witchery.core.registry.WitcheryItems
import dev.evveto.witchery.core.registry.WitcherySigils
import dev.evveto.witchery.feature.affliction.vampire.VampirePlayerAttachment
import dev.evveto.witchery.feature.infusion.InfusionPlayerAttachment
import dev.evveto.witchery.feature.sigil.SigilKnowledgeAttachment
import net.minecraft.client.renderer.RenderPipelines
import net.minecraft.client.renderer.entity.state.AvatarRenderState
import net.minecraft.client.renderer.entity.state.EntityRenderState
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import dev.evveto.witchery.core.registry.WitcheryDataComponents
import net.minecraft.network.chat.Component
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.EntitySpawnReason
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.Items
import net.minecraft.world.level.block.Blocks
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** A player's client holds and draws what its server has around the player, and the HUDs of its synced data. */
class ServerOnClientTest {
    private val server = TestHost.server
    private val level = server.overworld()

    @Test
    fun `the server's mobs, players, held items, sigil, grassper and circle are drawn on a player's client, and its quest and infusion HUDs where the editor put them`() {
        // The far z keeps this scene clear of blocks that other tests place.
        val ground = BlockPos(0, 64, 24000)
        level.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState())
        val player = server.placeNewPlayer("server_watcher")
        player.snapTo(ground.x + 1.5, ground.y + 1.0, ground.z + 0.5)
        val client = player.connection.client()
        val neighbour = server.placeNewPlayer("server_neighbour").apply { snapTo(ground.x - 4.0, ground.y + 1.0, ground.z + 3.0) }
        // Each mob type gets its own z offset: the hunter at 0, the banshee at 2 and the
        // hobgoblin, below, at 4.
        for ((i, type) in listOf(WitcheryEntityTypes.HUNTER, WitcheryEntityTypes.BANSHEE).withIndex()) type.get().spawn(level, ground.offset(5, 1, i * 2), EntitySpawnReason.NATURAL)
        WitcheryEntityTypes.HOBGOBLIN.get().spawn(level, ground.offset(5, 1, 4), EntitySpawnReason.NATURAL)!!.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.IRON_PICKAXE))
        // A grassper is given an arrow, a circle its skull; a quill draws the curse ward on the stone.
        level.setBlockAndUpdate(ground.offset(-3, 1, 0), WitcheryBlocks.GRASSPER.get().defaultBlockState())
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.ARROW))
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground.offset(-3, 1, 0), Direction.UP)
        level.setBlockAndUpdate(ground.offset(-3, 1, -3), WitcheryBlocks.SACRIFICIAL_CIRCLE.get().defaultBlockState())
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(Items.SKELETON_SKULL))
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground.offset(-3, 1, -3), Direction.UP)
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack(WitcheryItems.PALEVINE_QUILL.get()).apply {
            set(WitcheryDataComponents.SELECTED_SIGIL_VARIANT.get(), WitcherySigils.CURSE_WARD.id)
        })
        SigilKnowledgeAttachment.learnSigil(player, WitcherySigils.CURSE_WARD.id)
        player.gameMode.useItemOn(InteractionHand.MAIN_HAND, ground, Direction.UP)
        // Forty paired ticks let the server's entities, block entities and player data reach the
        // client before the frame is rendered.
        repeat(40) {
            server.tickServer()
            client.tick()
        }

        client.gameRenderer.render()
        val submits = client.gameRenderer.levelSubmits
        // Each entity model submission is turned into its entity type and its render type name,
        // which names the texture it draws with.
        val drawn = submits.models.map { (it.state as EntityRenderState).entityType to it.renderType.toString() }
        for (type in listOf(WitcheryEntityTypes.HUNTER, WitcheryEntityTypes.BANSHEE)) {
            val texture = "witchery:textures/entity/${type.id.path}.png"
            assertTrue(drawn.any { (drawnType, renderType) -> drawnType == type.get() && texture in renderType }, "$type drawn")
        }
        // The other player is drawn by the player renderer, in their skin.
        assertTrue(submits.models.any { (it.state as? AvatarRenderState)?.skin == client.skinManager.createLookup(neighbour.gameProfile, false).get() })
        assertEquals(listOf("minecraft:item/iron_pickaxe", "minecraft:item/arrow"),
            submits.items.map { it.quads.single().sprite().contents().toString() }.filter { it != "minecraft:item/crossbow" })
        assertTrue(submits.blocks.any { "skeleton_skull" in it.renderType.toString() })
        fun sigil(client: net.minecraft.client.Minecraft) =
            client.renderBuffers().bufferSource().vertices.filter { it.type.toString() == "entity_translucent[witchery:textures/block/sigil/curse_ward.png]" }
        assertEquals(4, sigil(client).size)
        assertTrue(sigil(client).all { it.color ushr 24 > 0 })
        // A player who comes later gets the sigil with its block's update tag, as far drawn as it is.
        val late = server.placeNewPlayer("late_watcher").apply { snapTo(player.x, player.y, player.z) }.connection.client()
        server.tickServer()
        late.gameRenderer.render()
        // The late client gets only the block's update tag, and one server tick is enough for
        // every vertex's alpha byte to exceed 0x60.
        assertEquals(List(4) { true }, sigil(late).map { it.color ushr 24 > 0x60 })

        // A level-1 vampire with the overworld infusion moves both HUD boxes in the editor.
        VampirePlayerAttachment.setData(player, VampirePlayerAttachment.Data(level = 1))
        InfusionPlayerAttachment.setData(player, InfusionPlayerAttachment.Data(WitcheryInfusions.OVERWORLD.get(), 120))
        // The editor's places last the session: each is put back after the frame.
        val moved = mutableMapOf<net.minecraft.resources.Identifier, HudPositionData.Coord>()
        fun drag(id: net.minecraft.resources.Identifier, by: Int): HudPositionData.Coord {
            val at = HudPositionData.get(id, client.window.guiScaledWidth, client.window.guiScaledHeight).also { moved[id] = it }
            client.keyboardHandler.keyPress(InputConstants.KEY_H, 1)
            client.tick()
            // Pressing 2 pixels inside the box's corner grabs it, and moving by the same amount on
            // both axes drags it diagonally; the returned coordinate is the start plus that
            // amount.
            client.mouseHandler.onPress(at.x + 2.0, at.y + 2.0)
            client.mouseHandler.onMove(at.x + 2.0 + by, at.y + 2.0 + by)
            client.mouseHandler.onRelease()
            client.keyboardHandler.keyPress(256, 1)
            return HudPositionData.Coord(at.x + by, at.y + by)
        }
        val quest = drag(WitcheryDraggableHuds.QUEST_HUD, 10)
        val infusion = drag(WitcheryDraggableHuds.INFUSION, 20)
        client.gameRenderer.render()
        // Restoring the positions after the render leaves the frame showing the moved boxes while
        // later tests see the starting ones.
        moved.forEach(HudPositionData::set)
        val hud = client.gameRenderer.hudGraphics
        // The quest HUD shows "0/1" at the moved quest position, 10 pixels down and right of where
        // it started.
        assertTrue(hud.texts.any { it.text == Component.literal("0/1") && it.x == quest.x && it.y == quest.y })
        val meter = hud.blits.single { it.texture() == WitcheryInfusions.OVERWORLD.get().hudTexture }
        assertEquals(listOf(RenderPipelines.GUI_TEXTURED, infusion.x, infusion.y), listOf(meter.pipeline(), meter.x(), meter.y()))
        // The 120 set in the infusion data is written below the meter's top edge.
        assertTrue(hud.texts.any { it.text == Component.literal("120") && it.y > infusion.y })
    }
}
