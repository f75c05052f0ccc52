/*
 * Checks how a client draws the mod's items that are modelled in code. The first test puts each
 * item into a grassper in the client's level, renders one frame and compares the render types of
 * every submitted model part with the textures expected for each item. The second test builds a
 * plain humanoid model as the wearer and asks each wearable item's client extensions for its
 * armour model and its layer tint. It then reads which parts of that model are visible. No server
 * ticks are needed, because both tests read only the client.
 */
package dev.evveto.witchery.client

import dev.evveto.witchery.TestHost
import dev.evveto.witchery.client.model.equipment.WitchesRobesModel
import dev.evveto.witchery.content.block.grassper.GrassperBlockEntity
import dev.evveto.witchery.content.block.player_patreon.StoneEffectTextureManager
import dev.evveto.witchery.core.registry.WitcheryBlocks
import dev.evveto.witchery.core.registry.WitcheryItems
import net.minecraft.client.model.HumanoidModel
import net.minecraft.client.model.geom.builders.CubeDeformation
import net.minecraft.client.model.geom.builders.LayerDefinition
import net.minecraft.client.renderer.entity.state.HumanoidRenderState
import net.minecraft.client.resources.model.EquipmentClientInfo
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.resources.Identifier
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import net.neoforged.neoforge.registries.DeferredItem
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Test

/**
 * A client draws the mod's items whose definitions name a model drawn in code: each submits its model with its texture;
 * and its clothes, worn, in their set's model.
 */
class SpecialRenderersTest {
    private val server = TestHost.server

    @Test
    fun `each item drawn in code submits its model with its texture`() {
        val client = server.placeNewPlayer("special_viewer").connection.client()
        // Each item is paired with the textures its parts draw with; the spinning wheel has two
        // parts, and the statue's texture is added separately below.
        val drawn = listOf(WitcheryItems.BROOM to listOf("entity/broom"), WitcheryItems.DREAM_WEAVER to listOf("block/dream_weaver"),
            WitcheryItems.SPINNING_WHEEL to listOf("block/spinner", "block/spinning_wheel_wheel"), WitcheryItems.WEREWOLF_ALTAR to listOf("block/werewolf_stone"),
            WitcheryItems.PLAYER_STATUE to listOf())
        drawn.forEachIndexed { i, (item, _) ->
            val pos = BlockPos(i * 2, 5, 22000)
            client.level.setBlock(pos, WitcheryBlocks.GRASSPER.get().defaultBlockState(), 3)
            (client.level.getBlockEntity(pos) as GrassperBlockEntity).item[0] = ItemStack(item.get())
        }
        client.gameRenderer.render()
        // The patron statue's item is the default wide skin in stone.
        val statue = "entity_translucent[${StoneEffectTextureManager.getStoneTexture(Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png"))}]"
        // Both lists are sorted, so order is ignored but counts are not: each expected texture
        // must be submitted exactly once, with no extra parts.
        assertEquals((drawn.flatMap { (_, textures) -> textures.map { "entity_translucent[witchery:textures/$it.png]" } } + statue).sorted(),
            client.gameRenderer.levelSubmits.parts.map { it.renderType.toString() }.sorted())
    }

    @Test
    fun `clothes are worn in their set's model, posed as the wearer, showing what their slot covers, in their set's tint`() {
        server.placeNewPlayer("clothes_viewer").connection.client()
        // The wearer's head is tilted so the armour model can be checked for copying the wearer's
        // pose.
        val wearer = HumanoidModel<HumanoidRenderState>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0f), 64, 64).bakeRoot())
        wearer.head.xRot = 0.5f
        fun worn(item: DeferredItem<Item>): Pair<List<String>, Int> {
            val stack = ItemStack(item.get())
            // What it is drawn from once worn ships with the mod.
            val asset = stack.get(DataComponents.EQUIPPABLE)!!.assetId().get().identifier()
            assertNotNull(javaClass.getResource("/assets/${asset.namespace}/equipment/${asset.path}.json"))
            val extensions = IClientItemExtensions.of(stack)
            val model = extensions.getGenericArmorModel(stack, EquipmentClientInfo.LayerType.HUMANOID, wearer) as HumanoidModel<*>
            assertEquals(0.5f, model.head.xRot)
            val parts = mapOf("head" to model.head, "hat" to model.hat, "body" to model.body, "right_arm" to model.rightArm, "left_arm" to model.leftArm,
                "right_leg" to model.rightLeg, "left_leg" to model.leftLeg) + ((model as? WitchesRobesModel)?.let { mapOf("baba1" to it.baba1, "baba2" to it.baba2) } ?: mapOf())
            // The result is the names of the visible parts, in the order listed above, paired with
            // the tint the extensions return when 0x123456 is given as the layer's default colour.
            return parts.filterValues { it.visible }.keys.toList() to extensions.getArmorLayerTintColor(stack, EquipmentClientInfo.Layer(asset), 0, 0x123456)
        }
        val black = 0xFF1D1D21.toInt()
        // The hat shows its two extra parts besides the head, with a tint of -1.
        assertEquals(listOf("head", "baba1", "baba2") to -1, worn(WitcheryItems.BABA_YAGAS_HAT))
        assertEquals(listOf("head") to black, worn(WitcheryItems.WITCHES_HAT))
        assertEquals(listOf("body", "right_arm", "left_arm") to black, worn(WitcheryItems.WITCHES_ROBES))
        assertEquals(listOf("right_leg", "left_leg") to 0xFF3AB3DA.toInt(), worn(WitcheryItems.ICY_SLIPPERS))
        // The vampire's clothes keep the layer's own colour; its trousers show no part.
        assertEquals(listOf(listOf("head"), listOf("body", "right_arm", "left_arm"), listOf(), listOf("right_leg", "left_leg")).map { it to 0x123456 },
            listOf(WitcheryItems.TOP_HAT, WitcheryItems.DRESS_COAT, WitcheryItems.TROUSERS, WitcheryItems.OXFORD_BOOTS).map(::worn))
    }
}
